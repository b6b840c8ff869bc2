/*
 * Splash entry point for the app. requestAd creates one FFSplashCtrl on the activity, and the
 * lifecycle methods pass onResume, onPause and onStop to whatever ad that controller currently
 * holds.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

/**
 * 开屏广告管理类: shows one splash ad in the given container and passes the activity's
 * lifecycle to it.
 */
public class FFSplashManager extends FFAdManager<FFSplashCtrl> {
    /**
     * Kept so requestAd can build the controller with the activity given at construction.
     */
    private final Activity activity;

    public FFSplashManager(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void requestAd(String appId, String adId, ViewGroup container, FFSplashAdListener listener) {
        // A second requestAd is ignored while a controller exists.
        if (adCtrl == null) {
            adCtrl = new FFSplashCtrl(activity, container, listener);
            try {
                adCtrl.requestAd(appId, adId);
            } catch (Exception e) {
                FFAdLogger.e(e.getMessage());
                // After a thrown exception the controller is dropped so a later call can retry,
                // and the app gets the exception's message through onAdFailed.
                adCtrl = null;
                if (listener != null) {
                    listener.onAdFailed(e.getMessage());
                }
            }
        }
    }

    public void onResume() {
        // Before a request, or before the controller has created an ad, these calls do nothing.
        FFSplashAd ad = adCtrl == null ? null : adCtrl.getSplashAd();
        if (ad != null) ad.onResume();
    }

    public void onPause() {
        FFSplashAd ad = adCtrl == null ? null : adCtrl.getSplashAd();
        if (ad != null) ad.onPause();
    }

    public void onStop() {
        FFSplashAd ad = adCtrl == null ? null : adCtrl.getSplashAd();
        if (ad != null) ad.onStop();
    }
}
