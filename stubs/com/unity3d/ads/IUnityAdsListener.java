/*
 * Stand-in for the Unity Ads SDK, which can't be had here: only the members that the project calls.
 * After initialize, any non-empty placement is ready; show plays it through to the end at once.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
