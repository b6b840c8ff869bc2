/*
 * Adapts the Sigmob rewarded video SDK to the reward video base class. loadAd initializes the
 * Sigmob config if needed, sets a listener on the SDK's shared rewarded video instance, and loads
 * a request for the placement id. The listener maps preload, load, play, click and close events to
 * the base class's tracking and callback methods. showAd uses the request stored by loadAd to
 * check readiness and show. Otherwise it reports error 10018 unless isClear is set.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.ffsigmob.FFSigmobConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

public class FFRewardVideoSMobAd extends FFRewardVideoAd {

    /**
     * Stored by loadAd so that showAd checks and shows the same placement. If it is null because
     * loadAd has not run, getPlacementId throws, and the catch in showAd reports 10018.
     */
    private WindRewardAdRequest rewardAdRequest;

    public FFRewardVideoSMobAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adInfo, FFRewardVideoListener listener) {
        super(context, curIndex, appId, adId, adInfo, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        String appID = adData.getUnion().getUnAppId();
        String pid = adData.getUnion().getUnAdId();
        if(!FFSigmobConfig.isInit()){
            FFSigmobConfig.init(context,appID);
        }
        // showAd fetches the same shared instance, so loading and showing both go through one SDK
        // object.
        final WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdPreLoadSuccess(String adSpaceId) {
                // Preload success counts as the load; the cached callback waits for
                // onVideoAdLoadSuccess.
                adLoadSuccess();
                callADLoad();
            }

            @Override
            public void onVideoAdPreLoadFail(String adSpaceId) {
                // A preload failure has no SDK error object, so -1 is the sub-code and the ad
                // space id is the message.
                adError(new FFAdError(10007,sdkSn,-1,adSpaceId));
            }

            @Override
            public void onVideoAdLoadSuccess(String adSpaceId) {
                callVideoCached();
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String adSpaceId) {
                // Load errors and play errors both map to 10007, carrying Sigmob's own error code.
                adError(new FFAdError(10007,sdkSn,windAdError.getErrorCode(),adSpaceId));
            }

            @Override
            public void onVideoAdPlayStart(String adSpaceId) {
                adExposure();
                callADExpose();
            }

            @Override
            public void onVideoAdPlayEnd(String adSpaceId) {
                // Reaching the end of playback counts as completion and grants the reward; closing
                // the ad grants nothing.
                callVideoComplete();
                callReward();
            }

            @Override
            public void onVideoAdClicked(String adSpaceId) {
                adClick();
                callADClick();
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String adSpaceId) {
                adError(new FFAdError(10007,sdkSn,windAdError.getErrorCode(),adSpaceId));
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String adSpaceId) {
                callADClose();
            }
        });
        // The request is kept in a field because showAd must pass the same request to show.
        rewardAdRequest = new WindRewardAdRequest(pid, null, null);
        windRewardedVideoAd.loadAd(rewardAdRequest);
    }

    public void showAd(Activity activity) {
        final WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        try {
            // Readiness is checked for this request's placement id.
            if(windRewardedVideoAd.isReady(rewardAdRequest.getPlacementId())) {
                windRewardedVideoAd.show(activity, rewardAdRequest);
            }else {
                if (rewardVideoListener != null && !isClear) {
                    rewardVideoListener.onError(10018, "ad not ready");
                }
            }
        } catch (Exception e) {
            // An exception is logged first and then reported like a not-ready ad.
            FFAdLogger.e("Exception error"+e.getMessage());
            if (rewardVideoListener != null && !isClear) {
                rewardVideoListener.onError(10018, "ad not ready");
            }
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }
}
