/*
 * Load-result callback for splash ads; a failure still passes the SplashAd that failed.
 */
package com.sdk.ad.core;

public interface SplashAdListener {
    void onLoadSuccess(SplashAd splashAd);

    void onLoadFail(SplashAd splashAd, int errorCode, String errorMsg);
}
