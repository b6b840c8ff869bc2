/*
 * Base class for full-screen video ads, with listeners split by phase. The load listener given at
 * construction receives the loaded and cached events. The interaction listener handed to showAd
 * receives the show, click, skip, complete and close events. Subclasses call the protected call*
 * helpers, and each helper checks its listener for null and skips the call once the inherited
 * isClear is set. Interaction events that come before showAd find no listener and are dropped.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public abstract class FFFullScreenAd extends FFBaseAd {

    public FFFullScreenAd(Context con, int curIndex, String appId, String adId, FFItemDataModel dataModel,
                          FFFullScreenListener fullListener) {
        super(con, curIndex, appId, adId, dataModel);
        this.fullScreenListener = fullListener;
    }

    private FFFullScreenListener fullScreenListener;
    /**
     * Replaced on every showAd call, and null until the first one.
     */
    public FFFullScreenVideoAd.ScreenVideoAdInteractionListener videoAdInteractionListener;

    protected void callAdClick() {
        if (null != videoAdInteractionListener && !isClear) {
            videoAdInteractionListener.onAdVideoBarClick();
        }
    }

    protected void callAdClose() {
        if (null != videoAdInteractionListener && !isClear) {
            videoAdInteractionListener.onAdClose();
        }
    }

    protected void callAdLoaded() {
        if (null != fullScreenListener && !isClear) {
            fullScreenListener.onFullScreenVideoAdLoad();
        }
    }

    protected void callAdSkip() {
        if (null != videoAdInteractionListener && !isClear) {
            videoAdInteractionListener.onSkippedVideo();
        }
    }

    protected void callOnAdShow() {
        if (null != videoAdInteractionListener && !isClear) {
            videoAdInteractionListener.onAdShow();
        }
    }

    protected void callOnFullScreenVideoCache() {
        if (null != fullScreenListener && !isClear) {
            fullScreenListener.onFullScreenVideoCached();
        }
    }

    protected void callOnVideoComplete() {
        if (null != videoAdInteractionListener && !isClear) {
            videoAdInteractionListener.onVideoComplete();
        }
    }

    /**
     * The base version only stores the listener, so interaction helpers called after this point
     * reach it.
     */
    protected void showAd(Activity activity,
                          FFFullScreenVideoAd.ScreenVideoAdInteractionListener videoAdInteractionListener) {
        this.videoAdInteractionListener = videoAdInteractionListener;
    }

    @Override
    protected void destroy() {
        super.destroy();
    }

}
