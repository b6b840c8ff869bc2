/*
 * Mediation adapter that builds a new loader for each request (banner, interstitial, feed, reward
 * video or splash) and starts it at once. initialize must run first: it sets up the user agent,
 * the package list and the stored application context. loadSplashAd reads that context to size the
 * ad.
 */
package com.sdk.ad.source.yuedong;

import android.content.Context;

import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdAppConfigBase;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.BannerAd;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.core.SplashAd;
import com.sdk.ad.mediation.MediationAdapter;
import com.sdk.ad.yuedong.adx.yuedong.banner.BannerAdYDImpl;
import com.sdk.ad.yuedong.adx.yuedong.feed.FeedAdYDImpl;
import com.sdk.ad.yuedong.adx.yuedong.interstitial.InterstitialAdYDImpl;
import com.sdk.ad.yuedong.adx.yuedong.request.bean.Device;
import com.sdk.ad.yuedong.adx.yuedong.rewardvideo.RewardVideoAdYDImpl;
import com.sdk.ad.yuedong.adx.yuedong.splash.SplashAdYDImpl;
import com.sdk.ad.yuedong.adx.yuedong.utils.YDDeviceUtils;
import com.sdk.export.ad.YDAdConfig;

public class YDSourceAdImpl extends MediationAdapter {
    public  Context appContext;
    /**
     * Static, so the user agent can be set up without an adapter instance.
     */
    public static  void setupUserAgent(Context context){
        Device.initUserAgent(context);
    }

    @Override
    public void initialize(Context context, AdAppConfigBase appConfig, YDAdConfig config) {
        LogUtils.d("[YDAdImpl]init");
        YDSourceAdImpl.setupUserAgent(context);
        // Keeps the application context rather than the passed one, so it can outlive any
        // Activity.
        appContext = context.getApplicationContext();
        YDDeviceUtils.initPkgList();
    }

    @Override
    public void loadBannerExpressAd(Context context, AdSourceConfigBase adSourceConfig, BannerAd.BannerAdLoadListener listener) {
        // Each call builds its own loader, so concurrent requests share no loader state.
        new BannerAdYDImpl( adSourceConfig,listener).loadAd();
    }

    @Override
    public void loadInteractionAd(Context context, AdSourceConfigBase adSourceConfig, InterstitialAd.InterstitialAdLoadListener listener) {
        new InterstitialAdYDImpl( adSourceConfig, listener).loadAd();

    }

    @Override
    public void loadNativeAd(AdSourceConfigBase adSourceConfig, NativeAd.NativeAdListener listener) {
        new FeedAdYDImpl(adSourceConfig,  listener).loadAd();
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSourceConfigBase adSourceConfig, RewardVideoAd.RewardVideoAdListener listener) {
        new RewardVideoAdYDImpl( adSourceConfig, listener).loadAd();
    }

    @Override
    public void loadSplashAd(Context context, AdSourceConfigBase adSourceConfig, SplashAd.SplashAdLoadListener listener) {

        // Uses the context stored by initialize, not the context passed to this method.
        int screenWidth =   DensityUtils.getScreenWidthInPx(appContext);
        int screenHeight =  DensityUtils.getScreenHeight(appContext);
        // Writes the full-screen pixel size into the caller's config object, so the new width and
        // height stay on it after this call.
        adSourceConfig.setAdWidth(screenWidth);
        adSourceConfig.setAdHeight(screenHeight);
        new SplashAdYDImpl( adSourceConfig, listener).loadAd();

    }





}
