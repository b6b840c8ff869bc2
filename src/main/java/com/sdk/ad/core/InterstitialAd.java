/*
 * Interstitial ad contract: a loaded ad is shown with a Context and reports show, click and close
 * through AdInteractionListener.
 */
package com.sdk.ad.core;

import android.content.Context;

public interface InterstitialAd extends AdBase {

    void show(Context context);

    void setInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

    }

    interface InterstitialAdLoadListener {
        void onInterstitialAdLoad(InterstitialAd interstitialAd);

        void onError(int errorCode, String errorMsg);
    }
}
