/*
 * Stand-in for the ByteDance Pangle / GroMore ad SDK (com.bytedance.sdk.openadsdk), which can't be
 * had here: only the members that the project calls. A load answers with one plain ad built from the
 * request (its code id); an empty code id fails through the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** One plain full-screen video: showing it plays to the end and closes. */
public class TTFullScreenVideoAd extends TTClientBidding {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }
}
