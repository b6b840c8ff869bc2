/*
 * Callbacks of a reward video ad, from loading and caching through showing, exposure, reward,
 * click, completion and close, plus an error code with its message.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

public interface FFRewardVideoListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(int code, String message);
}
