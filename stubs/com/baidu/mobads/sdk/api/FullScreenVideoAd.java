/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
 * members that the project calls. A load answers with one plain ad built from the request (its slot
 * id); an empty slot id fails through the error callback.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/** One plain full-screen video: showing it plays to the end and closes. */
public class FullScreenVideoAd {
    private final String slot;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    public FullScreenVideoAd(Context context, String slot, FullScreenVideoAdListener listener) {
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

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        listener.onAdShow();
        listener.playCompletion();
        listener.onAdClose(1f);
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();
        void onAdClick();
        void onAdClose(float playScale);
        void onAdFailed(String msg);
        void onAdLoaded();
        void onAdSkip(float playScale);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        default void playCompletion() {
        }
    }
}
