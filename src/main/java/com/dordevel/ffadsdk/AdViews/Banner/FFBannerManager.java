/*
 * Public entry point for banner ads. It keeps one FFBannerCtrl in the inherited adCtrl field,
 * creates and starts it on the first requestAd, and reads the banner view from it afterwards.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

/**
 * banner广告管理类
 */
public class FFBannerManager extends FFAdManager<FFBannerCtrl> {
    public FFBannerManager(Context context) {
        super(context);
    }

    /**
     * Builds a new manager on every call instead of returning a shared one.
     */
    @Deprecated
    public static FFBannerManager getInstance(Context context) {
        return new FFBannerManager(context);
    }

    public void requestAd(Context context, String appid, String adid, FFBannerListener bannerListener) {
        // A request runs only when no controller is held, so later calls are ignored. Clearing
        // adCtrl on an exception lets the next call try again.
        if (adCtrl == null) {
            adCtrl = new FFBannerCtrl(context, bannerListener);
            try {
                adCtrl.requestAd(appid, adid);
            } catch (Exception e) {
                // Exceptions from the request are logged and reported to the listener, not rethrown.
                FFAdLogger.e(e.getMessage());
                adCtrl = null;
                if (bannerListener != null) {
                    bannerListener.onAdFailedReceived(e.getMessage());
                }
            }
        }
    }

    /**
     * Expects requestAd to have created the controller first.
     */
    public View getBannerView(Context context) {
        return adCtrl.getBannerView(context);
    }

    public void destroy() {
    }
}
