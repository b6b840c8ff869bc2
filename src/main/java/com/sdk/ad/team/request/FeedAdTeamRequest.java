/*
 * Loads feed-style ads for a scene. requestAdImpl looks up the mediation adapter for the config's
 * provider and routes by position type to feed express, banner express or self-rendered native
 * loading. Each route forwards its load result to the shared success and error handlers. The
 * scene's configured ad size is read once at construction and applied to feed express requests
 * only.
 */
package com.sdk.ad.team.request;

import android.content.Context;

import com.sdk.ad.AdConstant;
import com.sdk.ad.config.AdSceneConfig;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.config.AdTeamConfig;
import com.sdk.ad.config.ConfigManager;
import com.sdk.ad.core.AdError;
import com.sdk.ad.core.BannerAd;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.mediation.MediationAdapter;
import com.sdk.ad.mediation.MediationManager;
import com.sdk.export.ad.YDAdSize;

// 模板广告, 自渲染广告
public class FeedAdTeamRequest extends AdTeamRequest {

    /**
     * Stays null when the scene has no config; feed express requests then keep whatever size their
     * config already holds.
     */
    private YDAdSize adSize;

    public FeedAdTeamRequest(Context context, String sceneId) {
        super(context, sceneId);
        AdSceneConfig adSceneConfig = ConfigManager.getInstance().getAdSceneConfig(sceneId);
        if (adSceneConfig != null) {
            this.adSize = adSceneConfig.adSize;
        }
    }

    private void loadBannerAd(final AdSourceConfigBase config, MediationAdapter adImpl,
                              int adType, final AdTeamConfig teamConfig) {
        adImpl.loadBannerExpressAd(mContext, config, new BannerAd.BannerAdLoadListener() {
            @Override
            public void onBannerAdLoad(BannerAd ad) {
                doAdRequestSuccess(config, teamConfig, ad);
            }

            @Override
            public void onError(int errCode, String msg) {
                doAdRequestError(config, teamConfig, errCode, msg);
            }
        });
    }

    private void loadFeedAd(final AdSourceConfigBase config, MediationAdapter adImpl,
                            int adType, final AdTeamConfig teamConfig) {
        // Writes the size onto the config object itself before loading, so the adapter reads it
        // from the config.
        if (adSize != null && config != null) {
            config.setAdWidth(adSize.getWidth());
            config.setAdHeight(adSize.getHeight());
        }

        adImpl.loadFeedExpressAd(config, new FeedExpressAd.FeedAdLoadListener() {
            @Override
            public void onError(int errCode, String msg) {
                doAdRequestError(config, teamConfig, errCode, msg);
            }

            @Override
            public void onFeedAdLoad(FeedExpressAd ad) {
                doAdRequestSuccess(config, teamConfig, ad);
            }
        });
    }

    private void loadNativeAd(final AdSourceConfigBase config, MediationAdapter adImpl,
                            int adType, final AdTeamConfig teamConfig) {
        adImpl.loadNativeAd(config, new NativeAd.NativeAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                doAdRequestError(config, teamConfig, errCode, msg);
            }

            @Override
            public void onNativeAdLoad(NativeAd ad) {
                doAdRequestSuccess(config, teamConfig, ad);
            }
        });
    }

    @Override
    public void requestAdImpl(AdSourceConfigBase mAdConfig, AdTeamConfig mTeamConfig) {
        MediationAdapter adImpl = MediationManager.getInstance().getAdImpl(mAdConfig.getAdProvider());
        int adType = mAdConfig.getAdPosType();
        // Feed express is checked first, so a type that matches more than one check goes there.
        // The banner check uses the type alone, while the other two also consider the provider.
        // Any other type is reported through doAdRequestError as unsupported, which for a
        // non-bidding team moves on to its next source.
        if (AdConstant.isFeedExpressType(mAdConfig.getAdProvider(), adType)) {
            loadFeedAd(mAdConfig, adImpl, adType, mTeamConfig);
        } else if (AdConstant.isBannerExpressType(adType)) {
            loadBannerAd(mAdConfig, adImpl, adType, mTeamConfig);
        } else if (AdConstant.isSelfRenderType(mAdConfig.getAdProvider(), adType)) {
            loadNativeAd(mAdConfig, adImpl, adType, mTeamConfig);
        } else {
            AdError adError = AdConstant.AdErrors.unsupportedAdTypeError;
            doAdRequestError(mAdConfig, mTeamConfig, adError.getCode(), adError.getMsg());
        }
    }
}
