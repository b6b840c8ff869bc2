/*
 * Public entry point for full-screen video. requestAd creates and starts a single
 * FFFullScreenCtrl, and showAd later shows what it loaded. Showing needs an earlier successful
 * request, and showAd does nothing when there is no controller or activity.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

/**
 * 全屏视频广告管理类
 */
public class FFFullScreenManager extends FFAdManager<FFFullScreenCtrl> {

    public FFFullScreenManager(Context context) {
        super(context);
    }

    @Deprecated
    public static FFFullScreenManager getInstance(Context context) {
        return new FFFullScreenManager(context);
    }


    public void requestAd(Context context, String appid, String adid, FFFullScreenListener fullScreenListener) {
        // Further requests are ignored while a controller is held. On an exception the controller
        // is cleared so a later call can retry, and the listener gets error code 10014 with the
        // exception message.
        if (adCtrl == null) {
            adCtrl = new FFFullScreenCtrl(context, fullScreenListener);
            try {
                adCtrl.requestAd(appid, adid);
            } catch (Exception e) {
                FFAdLogger.e(e.getMessage());
                adCtrl = null;
                if (fullScreenListener != null) {
                    fullScreenListener.onError(10014, e.getMessage());
                }
            }
        }
    }

    /**
     * 展示广告(需要提前加载广告)
     */
    public void showAd(Activity activity, FFFullScreenVideoAd.ScreenVideoAdInteractionListener videoAdInteractionListener) {
        if (adCtrl != null && activity != null) {
            adCtrl.showAd(activity, videoAdInteractionListener);
        }
    }

}
