/*
 * Rewarded video contract: a loaded ad is shown with a Context, and RewardAdInteractionListener
 * reports the reward plus show, click, close, completion, error and skip.
 */
package com.sdk.ad.core;

import android.content.Context;
import android.os.Bundle;

public interface RewardVideoAd extends AdBase {

    void show(Context activity);

    void setRewardListener(RewardAdInteractionListener rewardListener);

    interface RewardAdInteractionListener {

        /**
         * isRewardValid, rewardType and extraInfo describe the reward that was granted.
         */
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();
    }

    interface RewardVideoAdListener {
        void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd);

        void onError(int errorCode, String errorMsg);
    }
}
