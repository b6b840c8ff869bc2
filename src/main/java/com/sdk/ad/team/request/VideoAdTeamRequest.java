/*
 * Loads video ads for a scene: requestAdImpl looks up the mediation adapter for the config's
 * provider and picks the loading call by position type. Each load result is forwarded to
 * doAdRequestSuccess or doAdRequestError, which record it on the team and continue or finish the
 * run.
 */
package com.sdk.ad.team.request;

import android.content.Context;

import com.sdk.ad.AdConstant;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.config.AdTeamConfig;
import com.sdk.ad.core.AdError;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.mediation.MediationAdapter;
import com.sdk.ad.mediation.MediationManager;

// 激励视频
public class VideoAdTeamRequest extends AdTeamRequest {

    public VideoAdTeamRequest(Context context, String sceneId) {
        super(context, sceneId);
    }

    @Override
    public void requestAdImpl(final AdSourceConfigBase config, final AdTeamConfig teamConfig) {
        MediationAdapter adImpl = MediationManager.getInstance().getAdImpl(config.getAdProvider());
        int adType = config.getAdPosType();
        // Reward-video positions use the reward-video call. Full-video positions go through the
        // interstitial call and yield an InterstitialAd. Any other type is reported as an
        // unsupported-type error through the shared error handler.
        if (adType == AdConstant.AD_POS_TYPE_REWARED_VIDEO) {
            adImpl.loadRewardVideoAd(mContext, config, new RewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onError(int errCode, String msg) {
                    doAdRequestError(config, teamConfig, errCode, msg);
                }

                @Override
                public void onRewardVideoAdLoad(RewardVideoAd ad) {
                    doAdRequestSuccess(config, teamConfig, ad);
                }
            });
        } else if (adType == AdConstant.AD_POS_TYPE_FULL_VIDEO) {
            adImpl.loadInteractionAd(mContext, config, new InterstitialAd.InterstitialAdLoadListener() {
                @Override
                public void onError(int errCode, String msg) {
                    doAdRequestError(config, teamConfig, errCode, msg);
                }

                @Override
                public void onInterstitialAdLoad(InterstitialAd ad) {
                    doAdRequestSuccess(config, teamConfig, ad);
                }
            });
        } else {
            AdError adError = AdConstant.AdErrors.unsupportedAdTypeError;
            doAdRequestError(config, teamConfig, adError.getCode(), adError.getMsg());
        }
    }
}
