/*
 * Starts the ad SDK in mediation mode from the host's app and privacy settings, and hands each ad
 * request to an adapter for that format. initialize builds a TTAdConfig whose custom controller
 * answers the SDK's permission and device-identifier questions from the YDAdConfig. It then
 * registers a ready listener and calls CsjSdkManager.initSdk. Each load method checks initEnd,
 * which needs both this instance's mInited flag and the shared CsjSdkManager.sdkReady flag. If
 * either is false, the request is handed to runWhenReady, and it either runs again once the SDK
 * reports ready or passes the start error to its listener.
 */
package com.sdk.ad.gromore;

import android.content.Context;

import com.bytedance.pangle.plugin.PluginManager;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdAppConfigBase;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.BannerAd;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.core.SplashAd;
import com.sdk.ad.csj.CsjSdkManager;
import com.sdk.ad.gromore.cpm.CpmConfigManager;
import com.sdk.ad.mediation.MediationAdapter;
import com.sdk.export.ad.YDAdConfig;

public class GroMoreAdImpl extends MediationAdapter {

    /**
     * Key under which an ad's media extra info map carries its price; the adapters read it to get
     * the eCPM of non-bidding sources.
     */
    public static final String KEY_CPM_EXTRA = "price";
    private Context context;
    /**
     * Set on the first initialize call, before the SDK has finished starting, so later calls
     * return at once whatever happens to that first start.
     */
    private boolean mInited = false;

    /**
     * Maps the host's config onto the SDK builder: the app id comes from the app config's key,
     * every other option comes from YDAdConfig, and mediation is always switched on.
     */
    private static TTAdConfig buildAppConfig(AdAppConfigBase config, YDAdConfig ydConfig) {

        // Each method calls the YDAdConfig getters at the moment the SDK asks, so the answers
        // follow whatever those getters return at that time.
        TTCustomController customController = new TTCustomController() {

            @Override
            public boolean alist() {
                return ydConfig.isCanReadInstalledPackages();
            }

            @Override
            public String getAndroidId() {
                // When the host forbids the SDK to read the id itself, the value the host supplied
                // is returned; otherwise the base controller's answer is used. The IMEI and MAC
                // address methods follow the same pattern with the phone-state and Wi-Fi flags,
                // while the OAID always comes from the host.
                if (!ydConfig.isCanUseAndroidId()) {
                    return ydConfig.getDevAndroidId();
                }
                return super.getAndroidId();
            }

            @Override
            public String getDevImei() {
                if (!ydConfig.isCanUsePhoneState()) {
                    return ydConfig.getDevImei();
                }
                return super.getDevImei();
            }

            @Override
            public String getDevOaid() {
                return ydConfig.getDevOaid();
            }

            @Override
            public String getMacAddress() {
                if (!ydConfig.isCanUseWifiState()) {
                    return ydConfig.getMacAddress();
                }
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return ydConfig.isCanUseAndroidId();
            }

            @Override
            public boolean isCanUseLocation() {
                return ydConfig.isCanUseLocation();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return ydConfig.isCanUsePermissionRecordAudio();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return ydConfig.isCanUsePhoneState();
            }

            @Override
            public boolean isCanUseWifiState() {
                return ydConfig.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return ydConfig.isCanUseWriteExternal();
            }
        };

        return new TTAdConfig.Builder()
                .appId(config.getAppKey())
                .appName(ydConfig.getAppName())
                .titleBarTheme(ydConfig.getTitleBarThemeId())
                .allowShowNotify(ydConfig.isAllowShowNotify())
                .debug(ydConfig.isDebug())
                .directDownloadNetworkType(ydConfig.getDirectDownloadNetworkType())
                .supportMultiProcess(ydConfig.isSupportMultiProcess())
                .customController(customController)
                .useMediation(true) //使用mediation
                .paid(ydConfig.isPaid())
                .keywords(ydConfig.getKeywords())
                .setAgeGroup(ydConfig.getAgeGroup())
                .build();
    }

    /**
     * True only after initialize has run and the shared sdkReady flag is set; while either is
     * false, every load is handed to runWhenReady instead of being run.
     */
    private boolean initEnd() {
        return mInited && CsjSdkManager.sdkReady;
    }

    /**
     * Registers the ready listener before calling initSdk, so it is already in place however
     * quickly the SDK reports ready. initId only tags the log line, and initialize passes 0.
     */
    private void initImpl(Context context, TTAdConfig ttAdConfig, final int initId) {
        final long startTime = System.currentTimeMillis();

        CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
            @Override
            public boolean onReady() {
                long endTime = System.currentTimeMillis();
                // Start time in milliseconds; for example, a start at 1000 and a ready signal at
                // 1350 log 350.
                long delta = endTime - startTime;
                LogUtils.d(initId + " csj init success " + delta + " 毫秒 ");

                // Passes the version of the named plugin to the price config manager and then
                // loads its config. Any Throwable is swallowed, so the ready callback still
                // completes.
                try {
                    CpmConfigManager.getInstance().setVersion(
                            PluginManager.getInstance().getPlugin("com.byted.pangle.m").getVersion());
                    CpmConfigManager.getInstance().loadConfig();
                } catch (Throwable ignored) {
                    // ignore
                }
                return false;
            }

            @Override
            public boolean onError(int code, String message) {
                return false;
            }
        });
        CsjSdkManager.initSdk(context, ttAdConfig);
    }

    @Override
    public void initialize(Context context, AdAppConfigBase appConfig, YDAdConfig adConfig) {
        if (mInited) {
            return;
        }
        // Marked before the config is built and the SDK is started, so a second call that arrives
        // during start-up returns at once.
        mInited = true;
        TTAdConfig ttAdConfig = buildAppConfig(appConfig, adConfig);
        // The feed and native loads take no context and use this stored one, so it is set before
        // initSdk can report the SDK ready.
        this.context = context;
        initImpl(context, ttAdConfig, 0);
    }

    @Override
    public void loadBannerExpressAd(final Context context, final AdSourceConfigBase config, final BannerAd.BannerAdLoadListener listener) {
        if (initEnd()) {
            new GroMoreBannerAdAdapter(context, config, listener).loadAd();
        } else {
            // If the SDK fails to start, the queued load reports the error to its listener.
            CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
                @Override
                public boolean onReady() {
                    // Re-enters this method with the same arguments so that initEnd is checked
                    // again. If initialize has run by then, the adapter loads; otherwise the
                    // request is handed to runWhenReady again.
                    loadBannerExpressAd(context, config, listener);
                    return false;
                }

                @Override
                public boolean onError(int code, String message) {
                    // A failed start reaches the caller through its load listener's error
                    // callback, with the SDK's code and message.
                    listener.onError(code, message);
                    return false;
                }
            });
        }

    }

    @Override
    public void loadFeedExpressAd(final AdSourceConfigBase config, final FeedExpressAd.FeedAdLoadListener listener) {
        // Uses the context stored by initialize, because this load and loadNativeAd take none from
        // the caller.
        if (initEnd()) {
            new GroMoreFeedExpressAdAdapter(context, config, listener).loadAd();
        } else {
            CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
                @Override
                public boolean onReady() {
                    loadFeedExpressAd(config, listener);
                    return false;
                }

                @Override
                public boolean onError(int code, String message) {
                    listener.onError(code, message);
                    return false;
                }
            });
        }
    }

    @Override
    public void loadInteractionAd(final Context context, final AdSourceConfigBase config, final InterstitialAd.InterstitialAdLoadListener listener) {
        // Same check-or-wait flow as the banner load, here for the interstitial adapter.
        if (initEnd()) {
            new GroMoreInterstitialAdAdapter(context, config, listener).loadAd();
        } else {
            CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
                @Override
                public boolean onReady() {
                    loadInteractionAd(context, config, listener);
                    return false;
                }

                @Override
                public boolean onError(int code, String message) {
                    listener.onError(code, message);
                    return false;
                }
            });
        }
    }

    @Override
    public void loadNativeAd(final AdSourceConfigBase config, final NativeAd.NativeAdListener listener) {
        // Same flow as the feed load, including its use of the stored context.
        if (initEnd()) {
            new GroMoreNativeAdAdapter(context, config, listener).loadAd();
        } else {
            CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
                @Override
                public boolean onReady() {
                    loadNativeAd(config, listener);
                    return false;
                }

                @Override
                public boolean onError(int code, String message) {
                    listener.onError(code, message);
                    return false;
                }
            });
        }

    }

    @Override
    public void loadRewardVideoAd(final Context context, final AdSourceConfigBase config, final RewardVideoAd.RewardVideoAdListener listener) {
        // Same check-or-wait flow, here for reward video ads.
        if (initEnd()) {
            new GroMoreRewardVideoAdAdapter(context, config, listener).loadAd();
        } else {
            CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
                @Override
                public boolean onReady() {
                    loadRewardVideoAd(context, config, listener);
                    return false;
                }

                @Override
                public boolean onError(int code, String message) {
                    listener.onError(code, message);
                    return false;
                }
            });
        }
    }

    @Override
    public void loadSplashAd(Context context, AdSourceConfigBase config, SplashAd.SplashAdLoadListener listener) {
        if (initEnd()) {
            new GroMoreSplashAdAdapter(context, config, listener).loadAd();
        } else {
            CsjSdkManager.runWhenReady(new CsjSdkManager.CsjStartListener() {
                @Override
                public boolean onReady() {
                    loadSplashAd(context, config, listener);
                    return false;
                }

                @Override
                public boolean onError(int code, String message) {
                    // A failed start is reported through onSplashLoadFail, the splash listener's
                    // failure callback.
                    listener.onSplashLoadFail(code, message);
                    return false;
                }
            });
        }


    }

}
