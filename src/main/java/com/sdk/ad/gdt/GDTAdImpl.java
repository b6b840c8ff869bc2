/*
 * Bridges the mediation layer to the GDT ad SDK. initialize applies the privacy and conversion
 * settings and starts the SDK once. Each load method then builds a new adapter for its ad format
 * and calls its loadAd right away. The feed, native and reward-video loads use the application
 * context stored by initialize, since they either take no caller context or ignore it. Banner,
 * interstitial and splash pass the caller's context through. initialize must therefore run before
 * those three loads.
 */
package com.sdk.ad.gdt;

import android.content.Context;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.sdk.ad.config.AdAppConfigBase;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.BannerAd;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.core.SplashAd;
import com.sdk.ad.mediation.MediationAdapter;
import com.sdk.export.ad.YDAdConfig;

import java.util.HashMap;
import java.util.Map;

public class GDTAdImpl extends MediationAdapter {
    private static final String TAG = "GDTAdImpl";
    private Context appContext;
    /**
     * Set only after both configs are non-null, so a call with a null config leaves the object
     * uninitialized and a later call can still complete setup.
     */
    private boolean mInited = false;

    @Override
    public void initialize(Context appContext, AdAppConfigBase appConfig, YDAdConfig ydAdConfig) {
        if (mInited) {
            return;
        }
        // The context is stored even when a config is null, so later loads that read appContext
        // still get one.
        this.appContext = appContext;
        if (appConfig == null || ydAdConfig == null) {
            return;
        }
        mInited = true;
        MultiProcessFlag.setMultiProcess(ydAdConfig.isSupportMultiProcess());
        GlobalSetting.setEnableCollectAppInstallStatus(ydAdConfig.isCanReadInstalledPackages());
        // Each privacy key takes the matching permission flag from the config, and both IP-address
        // keys take the same isCanUseIPAddress value.
        Map<String, Boolean> readStatus = new HashMap<>();
        readStatus.put("cell_id", ydAdConfig.isCanUseLocation());
        readStatus.put("mac_address", ydAdConfig.isCanUseWifiState());
        readStatus.put("device_id", ydAdConfig.isCanUsePhoneState());
        readStatus.put("android_id", ydAdConfig.isCanUseAndroidId());
        readStatus.put("mipaddr", ydAdConfig.isCanUseIPAddress());
        readStatus.put("wipaddr", ydAdConfig.isCanUseIPAddress());
        GlobalSetting.setAgreeReadPrivacyInfo(readStatus);
        Map<String, Boolean> conv = new HashMap<>();
        conv.put("soate", ydAdConfig.isCanSoate());
        GlobalSetting.setConvOptimizeInfo(conv);

        // The global settings above are in place before initWithoutStart and start run. The start
        // listener does nothing, so a failed start is not passed on to any caller.
        GDTAdSdk.initWithoutStart(appContext, appConfig.getAppKey());
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }

    @Override
    public void loadBannerExpressAd(Context context, AdSourceConfigBase config, BannerAd.BannerAdLoadListener loadListener) {
        new GDTBannerAdAdapter(context, config, loadListener).loadAd();
    }

    @Override
    public void loadFeedExpressAd(AdSourceConfigBase config, FeedExpressAd.FeedAdLoadListener loadListener) {
        new GDTFeedExpressAdAdapter(appContext, config, loadListener).loadAd();
    }

    @Override
    public void loadInteractionAd(Context context, AdSourceConfigBase config, InterstitialAd.InterstitialAdLoadListener loadListener) {
        new GDTInterstitialAdAdapter(context, config, loadListener).loadAd();
    }

    @Override
    public void loadNativeAd(AdSourceConfigBase config, NativeAd.NativeAdListener loadListener) {
        new GDTNativeAdAdapter(appContext, config, loadListener).loadAd();
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSourceConfigBase config, RewardVideoAd.RewardVideoAdListener loadListener) {
        new GDTRewardVideoAdAdapter(appContext, config, loadListener).loadAd();
    }

    @Override
    public void loadSplashAd(Context context, AdSourceConfigBase config, SplashAd.SplashAdLoadListener loadListener) {
        new GDTSplashAdAdapter(context, config, loadListener).loadAd();
    }
}
