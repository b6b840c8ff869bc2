/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
 * members that the project calls. A load answers with one plain ad built from the request (its slot
 * id); an empty slot id fails through the error callback.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** One plain rewarded video: showing it plays to the end, verifies the reward and closes. */
public class RewardVideoAd {
    private final String slot;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public RewardVideoAd(Context context, String slot, RewardVideoAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        Ads.post(() -> {
            if (Ads.empty(slot)) {
                listener.onAdFailed("no ad for an empty slot id");
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public String getECPMLevel() { return loaded ? "100" : ""; }

    public void show(Context context) {
        if (!loaded) {
            return;
        }
        listener.onAdShow();
        listener.playCompletion();
        listener.onRewardVerify(true);
        listener.onAdClose(1f);
    }

    public interface RewardVideoAdListener {
        void onAdShow();
        void onAdClick();
        void onAdClose(float playScale);
        void onAdFailed(String msg);
        void onAdLoaded();
        void onRewardVerify(boolean valid);
        void onAdSkip(float playScale);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        default void playCompletion() {
        }
    }
}
