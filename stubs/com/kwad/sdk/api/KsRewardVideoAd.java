/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which can't be had here: only the members that
 * the project calls. A load answers with one plain ad built from the request (its slot id); slot 0
 * fails through the error callback.
 */
package com.kwad.sdk.api;

import android.app.Activity;

/** One plain rewarded video: showing it plays to the end, verifies the reward and closes. */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public int getECPM() { return 100; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (listener != null) {
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        }
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayEnd();
        void onVideoPlayError(int code, int extra);
        void onVideoSkipToEnd(long playDuration);
        void onRewardVerify();
        void onVideoPlayStart();
        default void onRewardStepVerify(int taskType, int currentTaskStatus) {
        }
        default void onExtraRewardVerify(int extraRewardType) {
        }
    }
}
