/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
 * members that the project calls. A load answers with one plain ad built from the request (its slot
 * id); an empty slot id fails through the error callback.
 */
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onAdDismissed();
    void onADLoaded();
    void onAdPresent();
    void onAdClick();
    void onAdFailed(String msg);
    void onLpClosed();
    void onAdCacheSuccess();
    void onAdCacheFailed();
}
