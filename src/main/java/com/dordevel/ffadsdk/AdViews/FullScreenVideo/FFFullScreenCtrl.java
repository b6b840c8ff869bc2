/*
 * Full-screen controller. It registers "FULL_SCREEN" with FFAdCtrl, builds ads through
 * FFFullScreenFactory with the load listener, and forwards showAd to the current ad. Only
 * LOAD-type errors reach the listener, with their code and message.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFFullScreenCtrl extends FFAdCtrl {
    private FFFullScreenListener fullScreenListener;
    private FFFullScreenVideoAd.ScreenVideoAdInteractionListener videoAdInteractionListener;

    public FFFullScreenCtrl(Context context, FFFullScreenListener fullScreenListener) {
        super(context, "FULL_SCREEN", false, null);
        this.fullScreenListener = fullScreenListener;
    }

    @Override
    protected FFFullScreenAd getCurlAdItem(FFItemDataModel itemDataModel) {
        return FFFullScreenFactory.getAd(context, appId, adId, itemDataModel, curIndex, fullScreenListener);
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        switch (error.getLoadType()) {
            // request failure is reported to the listener
            case FFAdError.LOAD:
                if(null != fullScreenListener) {
                    fullScreenListener.onError(error.getErrCode(), error.getMessage() );
                }
                break;
        }
    }

    /**
     * Does nothing when no ad has been loaded into curAdItem yet, so in that case the interaction
     * listener is never called.
     */
    public void showAd(Activity activity, FFFullScreenVideoAd.ScreenVideoAdInteractionListener videoAdInteractionListener) {
        if (curAdItem != null) {
            ((FFFullScreenAd)curAdItem).showAd(activity, videoAdInteractionListener);
        }
    }
}
