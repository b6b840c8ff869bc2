/*
 * Callbacks of a splash ad: shown, clicked, closed, or failed with a message.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

public interface FFSplashAdListener {
    void onAdDisplay();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String error);
}
