/*
 * Bridges the mediation layer to the KS ad SDK: it starts that SDK once and hands each ad request
 * to a format-specific adapter. initialize builds an SdkConfig whose privacy controller answers
 * each data-access question from the YDAdConfig flags and whose init callback writes initSuc.
 * Splash, feed-express and native loads read initSuc and fail at once with -5438 while it is
 * false, so they depend on the asynchronous init having succeeded. Interaction and reward-video
 * loads go straight to their adapters, all of which take the stored appContext rather than the
 * caller's context.
 */
package com.sdk.ad.ks;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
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

public class KSAdImpl extends MediationAdapter {
    private static final String TAG = "KSAdImpl";
    /**
     * Application context kept from the latest initialize call and passed to most adapters; it
     * stays null until initialize runs.
     */
    private Context appContext;
    /**
     * Guards against starting the SDK twice; it is set before KsAdSDK.init, so a failed init is
     * never retried in this object.
     */
    private boolean mInited = false;
    /**
     * Written only by the init callbacks; it is false until onSuccess arrives, so loads issued
     * before then are rejected.
     */
    private boolean initSuc = false;

    /**
     * Maps the app key and the YDAdConfig settings onto the SDK builder; each controller method
     * reads adConfig when the SDK asks, so the answers are not fixed at build time.
     */
    private SdkConfig createConfig(final AdAppConfigBase config, final YDAdConfig adConfig) {
        SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(config.getAppKey())
                .appName(adConfig.getAppName())
                .debug(adConfig.isDebug())
                .showNotification(adConfig.isAllowShowNotify())
                .customController(new KsCustomController() {
                    @Override
                    public boolean canReadInstalledPackages() {
                        return adConfig.isCanReadInstalledPackages();
                    }

                    @Override
                    public boolean canReadLocation() {
                        return adConfig.isCanUseLocation();
                    }

                    @Override
                    public boolean canUseMacAddress() {
                        return adConfig.isCanUseWifiState();
                    }

                    @Override
                    public boolean canUseNetworkState() {
                        return adConfig.isCanUseNetworkState();
                    }

                    @Override
                    public boolean canUseOaid() {
                        return adConfig.isCanReadOaid();
                    }

                    @Override
                    public boolean canUsePhoneState() {
                        return adConfig.isCanUsePhoneState();
                    }

                    @Override
                    public boolean canUseStoragePermission() {
                        return adConfig.isCanUseWriteExternal();
                    }

                    @Override
                    public String getAndroidId() {
                        // A caller-supplied Android ID is handed over only when phone-state use is
                        // denied; in every other case the SDK's own default is used.
                        if (!adConfig.isCanUsePhoneState() && !TextUtils.isEmpty(adConfig.getDevAndroidId())) {
                            return adConfig.getDevAndroidId();
                        }

                        return super.getAndroidId();
                    }

                    @Override
                    public String getImei() {
                        // Same rule as getAndroidId: the developer IMEI replaces the default only
                        // when phone-state use is off and the value is non-empty.
                        if (!adConfig.isCanUsePhoneState() && !TextUtils.isEmpty(adConfig.getDevImei())) {
                            return adConfig.getDevImei();
                        }

                        return super.getImei();
                    }

                    @Override
                    public String getMacAddress() {
                        // Never defers to the default implementation: it yields the configured MAC
                        // address, or an empty string when none is set.
                        if (!TextUtils.isEmpty(adConfig.getMacAddress())) {
                            return adConfig.getMacAddress();
                        }

                        return "";
                    }

                    @Override
                    public String getOaid() {
                        // Keyed on the OAID flag rather than phone state: with OAID reading denied
                        // and a developer OAID present, that value is returned.
                        if (!adConfig.isCanReadOaid() && !TextUtils.isEmpty(adConfig.getDevOaid())) {
                            return adConfig.getDevOaid();
                        }

                        return super.getOaid();
                    }
                })
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        // The error code and message are dropped; only the success flag changes.
                        notifyInitFail();
                    }

                    @Override
                    public void onSuccess() {
                        notifyInitSuccess();
                    }
                })
                .build();
        return sdkConfig;
    }

    private void notifyInitFail() {
        initSuc = false;
    }

    private void notifyInitSuccess() {
        initSuc = true;
    }

    @Override
    public void initialize(Context appContext, AdAppConfigBase config, YDAdConfig yDAdConfig) {
        this.appContext = appContext;
        if (mInited) return;
        mInited = true;
        SdkConfig sdkConfig = createConfig(config, yDAdConfig);
        KsAdSDK.init(appContext, sdkConfig);
    }

    @Override
    public void loadSplashAd(Context context, AdSourceConfigBase config, SplashAd.SplashAdLoadListener loadListener) {
        // Fails fast with -5438 when the SDK has not reported success; a null listener gets no
        // error and the load is simply skipped.
        if (!initSuc) {
            if (loadListener != null) {
                loadListener.onSplashLoadFail(-5438, "ks init not success");
            }
            return;
        }
        // Splash is the one format that receives the caller's context instead of appContext.
        new KSSplashAdAdapter(context, config, loadListener).loadAd();
    }

    @Override
    public void loadFeedExpressAd(AdSourceConfigBase config, FeedExpressAd.FeedAdLoadListener loadListener) {
        if (!initSuc) {
            if (loadListener != null) {
                loadListener.onError(-5438, "ks init not success");
            }
            return;
        }
        new KSFeedExpressAdAdapter(appContext, config, loadListener).loadAd();
    }

    @Override
    public void loadInteractionAd(Context context, AdSourceConfigBase config, InterstitialAd.InterstitialAdLoadListener loadListener) {
        // Routes by position type without consulting initSuc;
        // AdConstant.AD_POS_TYPE_INTERACTION_TEMPLATE picks KSInterstitialAdAdapter, any other
        // value picks KSFullScreenAdAdapter, and both report through the same InterstitialAd
        // listener.
        int adPosType = config.getAdPosType();
        // position type 7 uses the interstitial format, everything else full screen video
        if (adPosType == AdConstant.AD_POS_TYPE_INTERACTION_TEMPLATE) {
            new KSInterstitialAdAdapter(appContext, config, loadListener).loadAd();
        } else {
            new KSFullScreenAdAdapter(appContext, config, loadListener).loadAd();
        }
    }

    @Override
    public void loadNativeAd(AdSourceConfigBase config, NativeAd.NativeAdListener nativeAdListener) {
        if (!initSuc) {
            if (nativeAdListener != null) {
                nativeAdListener.onError(-5438, "ks init not success");
            }
            return;
        }
        new KSNativeAdAdapter(appContext, config, nativeAdListener).loadAd();
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSourceConfigBase config, RewardVideoAd.RewardVideoAdListener listener) {
        new KSRewardVideoAdAdapter(appContext, config, listener).loadAd();
    }
}
