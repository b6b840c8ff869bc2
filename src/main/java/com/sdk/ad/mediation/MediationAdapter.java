/*
 * Base class for each ad-network adapter. Subclasses must implement initialize, while every load
 * method has a default that sends failure code -1 with "not impl" straight to the given listener.
 * A subclass therefore overrides only the formats its network supports, and a caller asking for
 * any other format gets an immediate failure callback.
 */
package com.sdk.ad.mediation;

import android.content.Context;

import com.sdk.ad.config.AdAppConfigBase;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.BannerAd;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.core.SplashAd;
import com.sdk.export.ad.YDAdConfig;

/**
 * 广告SDK接口
 */
public abstract class MediationAdapter {
    /**
     * MediationManager.init calls this only for a config whose init state is 0, then marks it
     * initialized.
     */
    public abstract void initialize(Context context, AdAppConfigBase adAppConfig,
                                    YDAdConfig adConfig);

    public void loadBannerExpressAd(Context context, AdSourceConfigBase adBaseConfig,
                                    BannerAd.BannerAdLoadListener listener){
        // The listener is used without a null check, so callers must pass a non-null one.
        listener.onError(-1,"not impl");
    }

    public void loadNativeAd(AdSourceConfigBase adBaseConfig, NativeAd.NativeAdListener listener){
        listener.onError(-1,"not impl");
    }

    public void loadFeedExpressAd(AdSourceConfigBase adBaseConfig, FeedExpressAd.FeedAdLoadListener listener){
        listener.onError(-1,"not impl");
    }

    public void loadInteractionAd(Context context, AdSourceConfigBase adBaseConfig,
                                  InterstitialAd.InterstitialAdLoadListener listener){
        listener.onError(-1,"not impl");
    }

    public void loadSplashAd(Context context, AdSourceConfigBase adBaseConfig, SplashAd.SplashAdLoadListener listener){
        listener.onSplashLoadFail(-1,"not impl");
    }

    public void loadRewardVideoAd(Context context, AdSourceConfigBase adBaseConfig,
                                  RewardVideoAd.RewardVideoAdListener listener){
        listener.onError(-1,"not impl");
    }
}
