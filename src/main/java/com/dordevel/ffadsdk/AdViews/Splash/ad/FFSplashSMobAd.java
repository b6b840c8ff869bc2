/*
 * Shows a splash ad through the Sigmob SDK in the host view group. loadAd initialises the SDK if
 * needed and builds a request for the union placement id with a fetch delay. Creating WindSplashAD
 * with that request and a listener starts the ad. The listener maps presentation, failure, click
 * and close onto the base-class reporting calls.
 */
package com.dordevel.ffadsdk.AdViews.Splash.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAd;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAdListener;
import com.dordevel.ffadsdk.AdViews.ffsigmob.FFSigmobConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

public class FFSplashSMobAd extends FFSplashAd {
    /**
     * Fetch delay handed to the request below.
     */
    private int loadTimeOut = 5;
    private WindSplashAD mWindSplashAD;

    public FFSplashSMobAd(Context context, int index, String appId, String adId, FFItemDataModel config, FFSplashAdListener listener, ViewGroup viewGroup) {
        super(context, index, appId, adId, config, listener, viewGroup);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        String appId = adData.getUnion().getUnAppId();
        String sigmobPlacementId = adData.getUnion().getUnAdId();
        if (!FFSigmobConfig.isInit()) {
            FFSigmobConfig.init(context, appId);
        }

        WindSplashAdRequest windSplashAdRequest = new WindSplashAdRequest(sigmobPlacementId, null, null);
        WindSplashADListener listener = new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessPresentScreen() {
                // A successful presentation reports load success, exposure and display together,
                // since this listener has no separate load callback.
                adLoadSuccess();
                adExposure();
                callAdDisplay();
            }

            @Override
            public void onSplashAdFailToPresent(WindAdError winError, String errorMsg) {
                // Keeps the SDK's own error code and message in the reported error.
                adError(new FFAdError(10007, sdkSn, winError.getErrorCode(), errorMsg));
            }

            @Override
            public void onSplashAdClicked() {
                adClick();
                callAdClick();
            }

            @Override
            public void onSplashClosed() {
                callAdClose();
            }
        };
        windSplashAdRequest.setFetchDelay(loadTimeOut);
        // The context must be an Activity, or the cast throws ClassCastException; the ad renders
        // into viewGroup.
        mWindSplashAD = new WindSplashAD((Activity) context, viewGroup, windSplashAdRequest, listener);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }
}
