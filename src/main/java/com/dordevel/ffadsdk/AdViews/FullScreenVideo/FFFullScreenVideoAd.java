package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

/** The events of a full-screen video while it shows. */
public interface FFFullScreenVideoAd {
    interface ScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
