/*
 * Acts as the Baidu mediation adapter. initialize configures and starts the Baidu ads SDK once,
 * from the app key and the YDAdConfig switches. Each load method then builds a fresh adapter for
 * its ad format and calls its loadAd, and the result comes back through the given listener. Feed,
 * native, reward video and interstitial loads use the context saved by initialize, so initialize
 * must run first. Splash loads use the caller's context instead.
 */
package com.sdk.ad.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.sdk.ad.AdConstant;
import com.sdk.ad.config.AdAppConfigBase;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.core.SplashAd;
import com.sdk.ad.mediation.MediationAdapter;
import com.sdk.export.ad.YDAdConfig;

public class BaiduAdImpl extends MediationAdapter {

    public static final String TAG = "BaiduAdImpl";
    /**
     * Becomes true only when both configs are non-null, so a call with a missing config leaves it
     * false and a later call can still initialize.
     */
    private boolean initialized = false;
    /**
     * Stored on every call that gets past the initialized check. Feed and native loads have no
     * context parameter and rely on this field, so before initialize it is null.
     */
    private Context appContext;

    @Override
    public void initialize(Context context, AdAppConfigBase appConfig, YDAdConfig config) {
        // Only the first call with both configs initializes the SDK; later calls are ignored.
        if (initialized) {
            return;
        }
        this.appContext = context;

        if (appConfig != null && config != null) {
            initialized = true;

            // The builder takes the app id, the multi-process landing page flag, debug, the WeChat
            // app id and the HTTPS setting, and init starts the SDK with them.
            BDAdConfig build = new BDAdConfig.Builder().setAppsid(appConfig.getAppKey())
                    .setLpMultiProcess(config.isSupportMultiProcess())
                    .setDebug(config.isDebug())
                    .setWXAppid(config.getWXAPPid())
                    .setHttps(config.isUseHttps())
                    .build(context);
            build.init();

            //  隐私信息定制
            MobadsPermissionSettings.setPermissionReadDeviceID(config.isCanUsePhoneState());
            MobadsPermissionSettings.setPermissionLocation(config.isCanUseLocation());
            MobadsPermissionSettings.setPermissionAppList(config.isCanReadInstalledPackages());
            MobadsPermissionSettings.setPermissionOAID(config.isCanReadOaid());

            MobadsPermissionSettings.setPermissionDeviceInfo(config.isCanUseDeviceInfo());
            MobadsPermissionSettings.setPermissionStorage(config.isCanUseWriteExternal());
            //设置隐私保护
            MobadsPermissionSettings.setLimitPersonalAds(config.isLimitPersonalAds());

            // Landing pages opened from these ads are not shown over the lock screen.
            AppActivity.canLpShowWhenLocked(false);
        }

    }


    @Override
    public void loadFeedExpressAd(AdSourceConfigBase config, FeedExpressAd.FeedAdLoadListener listener) {
        new BaiduFeedExpressAdAdapter(appContext, config, listener).loadAd();
    }

    @Override
    public void loadInteractionAd(Context context, AdSourceConfigBase config, InterstitialAd.InterstitialAdLoadListener listener) {
        // position type 7 uses the express interstitial, everything else the full screen video
        if (config.getAdPosType() == AdConstant.AD_POS_TYPE_INTERACTION_TEMPLATE) {
            new BaiduInterstitialAdAdapter(appContext, config, listener).loadAd();
        } else {
            new BaiduFullScreenAdAdapter(appContext, config, listener).loadAd();
        }
    }

    @Override
    public void loadNativeAd(AdSourceConfigBase config, NativeAd.NativeAdListener listener) {
        new BaiduNativeAdAdapter(appContext, config, listener).loadAd();
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSourceConfigBase config, RewardVideoAd.RewardVideoAdListener listener) {
        new BaiduRewardVideoAdAdapter(appContext, config, listener).loadAd();
    }

    @Override
    public void loadSplashAd(Context context, AdSourceConfigBase config, SplashAd.SplashAdLoadListener listener) {
        new BaiduSplashAdAdapter(context, config, listener).loadAd();
    }
}
