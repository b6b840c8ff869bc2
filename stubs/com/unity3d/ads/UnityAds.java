/*
 * Stand-in for the Unity Ads SDK, which can't be had here: only the members that the project calls.
 * After initialize, any non-empty placement is ready; show plays it through to the end at once.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum PlacementState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

    private static final List<IUnityAdsListener> LISTENERS = new ArrayList<>();
    private static String gameId;

    public static void initialize(Activity activity, String id) {
        gameId = id;
    }

    public static void addListener(IUnityAdsListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        LISTENERS.remove(listener);
    }

    public static boolean isReady(String placementId) {
        return gameId != null && !TextUtils.isEmpty(placementId);
    }

    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : new ArrayList<>(LISTENERS)) {
            if (!isReady(placementId)) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
                continue;
            }
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
