/*
 * Mediation adapter that starts the TT ad SDK once and routes each ad-format load to the matching
 * Csj adapter class. initialize builds a TTAdConfig from the app key and the host's YDAdConfig,
 * including a custom controller that answers the SDK's privacy questions, then asks CsjSdkManager
 * to start the SDK. Each load method first checks initEnd. If it holds, the method creates the
 * adapter and calls loadAd. If not, it registers a listener with CsjSdkManager that repeats the
 * same call once the SDK is ready, or passes the error code and message to the caller's listener.
 * The feed-express and native loads use the Context stored by initialize.
 */
package com.sdk.ad.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTCustomController;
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

public class CSJAdImpl extends MediationAdapter {
    /**
     * Stays null until initialize runs.
     */
    private Context context;
    /**
     * Set true on entry to initialize, before the SDK reports ready, so on its own it doesn't mean
     * loads can go ahead.
     */
    private boolean mInited = false;
    /**
     * Map key under which the banner adapter reads the bid price from the ad's media extra info.
     */
    public static final String KEY_CPM_EXTRA = "price";

    /**
     * The controller reads adConfig each time the SDK asks, not once at build time. For the IMEI,
     * MAC address and Android ID, it returns the value the host supplied in adConfig when the
     * matching permission flag is false, and the TTCustomController default when it is true.
     */
    private static TTAdConfig buildAppConfig(AdAppConfigBase appConfig, final YDAdConfig adConfig) {
        TTCustomController ttCustomController = new TTCustomController() {
            @Override
            public boolean alist() {
                return adConfig.isCanReadInstalledPackages();
            }

            @Override
            public boolean isCanUseLocation() {
                return adConfig.isCanUseLocation();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return adConfig.isCanUsePhoneState();
            }

            @Override
            public String getDevImei() {
                if (!adConfig.isCanUsePhoneState())
                    return adConfig.getDevImei();
                return super.getDevImei();
            }

            @Override
            public boolean isCanUseWifiState() {
                return adConfig.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                if (!adConfig.isCanUseWifiState())
                    return adConfig.getMacAddress();
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return adConfig.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return adConfig.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return adConfig.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                if (!adConfig.isCanUseAndroidId())
                    return adConfig.getDevAndroidId();
                return super.getAndroidId();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return adConfig.isCanUsePermissionRecordAudio();
            }
        };
        // Mediation is always switched on and the app id comes from the app config's key. Every
        // other option is copied from adConfig.
        return new TTAdConfig.Builder()
                .appId(appConfig.getAppKey())
                .useTextureView(adConfig.isUseTextureView())
                .appName(adConfig.getAppName())
                .titleBarTheme(adConfig.getTitleBarThemeId())
                .allowShowNotify(adConfig.isAllowShowNotify())
                .debug(adConfig.isDebug())
                .directDownloadNetworkType(adConfig.getDirectDownloadNetworkType())
                .supportMultiProcess(adConfig.isSupportMultiProcess())
                .customController(ttCustomController)
                .useMediation(true)
                .paid(adConfig.isPaid())
                .keywords(adConfig.getKeywords())
                .setAgeGroup(adConfig.getAgeGroup())
                .build();
    }

    /**
     * mInited is set as soon as initialize is entered, so the SDK-ready flag is what tells whether
     * startup has finished.
     */
    private boolean initEnd() {
        return mInited && CsjSdkManager.sdkReady;
    }

    /**
     * The ready/error listener is registered before initSdk is called, so it is already in place
     * however quickly the SDK reports back.
     */
    private void initImpl(Context context, TTAdConfig config, int retryCount) {
        final long startTime = System.currentTimeMillis();
        CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
            @Override
            public boolean onReady() {
                long endTime = System.currentTimeMillis();
                return false;
            }

            @Override
            public boolean onError(int code, String msg) {
                return false;
            }
        });
        CsjSdkManager.initSdk(context, config);
    }

    @Override
    public void initialize(Context context, AdAppConfigBase appConfig, final YDAdConfig adConfig) {
        // Repeated calls return here, so the context and configs from the first call are the ones
        // kept.
        if (mInited) {
            return;
        }
        mInited = true;
        TTAdConfig config = buildAppConfig(appConfig, adConfig);
        // loadFeedExpressAd and loadNativeAd take no Context and use this field instead, so it is
        // set before initSdk can report the SDK ready.
        this.context = context;
        initImpl(context, config, 0);
    }

    @Override
    public void loadBannerExpressAd(final Context context, final AdSourceConfigBase config, final BannerAd.BannerAdLoadListener loadListener) {
        if (initEnd()) {
            CsjBannerAdAdapter bannerAd = new CsjBannerAdAdapter(context, config, loadListener);
            bannerAd.loadAd();
        } else {
            CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
                @Override
                public boolean onReady() {
                    loadBannerExpressAd(context, config, loadListener);
                    return false;
                }

                @Override
                public boolean onError(int code, String msg) {
                    loadListener.onError(code, msg);
                    return false;
                }
            });
        }
    }

    @Override
    public void loadFeedExpressAd(final AdSourceConfigBase config, final FeedExpressAd.FeedAdLoadListener loadListener) {
        if (initEnd()) {
            new CsjFeedExpressAdAdapter(context, config, loadListener).loadAd();
        } else {
            CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
                @Override
                public boolean onReady() {
                    loadFeedExpressAd(config, loadListener);
                    return false;
                }

                @Override
                public boolean onError(int code, String msg) {
                    loadListener.onError(code, msg);
                    return false;
                }
            });
        }
    }

    @Override
    public void loadInteractionAd(final Context context, final AdSourceConfigBase config, final InterstitialAd.InterstitialAdLoadListener loadListener) {
        if (initEnd()) {
            CsjInterstitialAdAdapter ad = new CsjInterstitialAdAdapter(context, config, loadListener);
            ad.loadAd();
        } else {
            CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
                @Override
                public boolean onReady() {
                    loadInteractionAd(context, config, loadListener);
                    return false;
                }

                @Override
                public boolean onError(int code, String msg) {
                    loadListener.onError(code, msg);
                    return false;
                }
            });
        }
    }

    @Override
    public void loadNativeAd(final AdSourceConfigBase config, final NativeAd.NativeAdListener loadListener) {
        if (initEnd()) {
            new CsjNativeAdAdapter(context, config, loadListener).loadAd();
        } else {
            CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
                @Override
                public boolean onReady() {
                    loadNativeAd(config, loadListener);
                    return false;
                }

                @Override
                public boolean onError(int code, String msg) {
                    loadListener.onError(code, msg);
                    return false;
                }
            });
        }
    }

    @Override
    public void loadRewardVideoAd(final Context context, final AdSourceConfigBase config, final RewardVideoAd.RewardVideoAdListener loadListener) {
        if (initEnd()) {
            new CsjRewardVideoAdAdapter(context, config, loadListener).loadAd();
        } else {
            CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
                @Override
                public boolean onReady() {
                    loadRewardVideoAd(context, config, loadListener);
                    return false;
                }

                @Override
                public boolean onError(int code, String msg) {
                    loadListener.onError(code, msg);
                    return false;
                }
            });
        }
    }

    @Override
    public void loadSplashAd(final Context activity, final AdSourceConfigBase config, final SplashAd.SplashAdLoadListener loadListener) {
        if (initEnd()) {
            CsjSplashAdAdapter ad = new CsjSplashAdAdapter(activity, config, loadListener);
            ad.loadAd();
        } else {
            CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
                @Override
                public boolean onReady() {
                    loadSplashAd(activity, config, loadListener);
                    return false;
                }

                @Override
                public boolean onError(int code, String msg) {
                    loadListener.onSplashLoadFail(code, msg);
                    return false;
                }
            });
        }
    }

}
