/*
 * Process-wide singleton that maps an ad provider name to its MediationAdapter. init walks the app
 * configs, creates each provider's adapter once by looking up its class by name, caches it, and
 * runs initialize for configs not yet initialized. getAdImpl later reads that cache and hands back
 * a fresh MockedAdSdkImpl for any provider not cached. Loaders that fetch their adapter before
 * init has run for that provider therefore get the mock.
 */
package com.sdk.ad.mediation;

import android.content.Context;

import com.sdk.ad.MockedAdSdkImpl;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdAppConfigBase;
import com.sdk.export.ad.YDAdConfig;

import java.util.HashMap;
import java.util.List;

/**
 * sdk接入管理类
 */
public class MediationManager {
    /**
     * Provider name to adapter, filled only by init; an entry can be a MockedAdSdkImpl when the
     * provider's class could not be created.
     */
    private HashMap<String, MediationAdapter> mAdImplMap = new HashMap<>();
    /**
     * Created eagerly when the class is loaded.
     */
    private static MediationManager instance = new MediationManager();

    private MediationManager() {

    }

    /**
     * Never returns null: an unknown provider, or one whose class could not be created, gets a
     * MockedAdSdkImpl.
     */
    private MediationAdapter createAdApter(String provider) {
        MediationAdapter adImpl = getLocalAdImpl(provider);
        return adImpl == null ? new MockedAdSdkImpl() : adImpl;
    }

    public static MediationManager getInstance() {
        return instance;
    }

    /**
     * Each known name maps to an adapter class created through its no-argument constructor, so a
     * network whose module is absent is logged and yields null. "csj" and "gromore" both resolve
     * to the same class, and any other name, including null, returns null.
     */
    private MediationAdapter getLocalAdImpl(String provider) {
        if ( "csj".equals(provider) ) {
            try {
                // Class.forName throws when the module is not on the classpath, and newInstance or
                // the cast can also fail; all of these are caught.
                return (MediationAdapter) Class.forName("com.sdk.ad.gromore.GroMoreAdImpl").newInstance();
            } catch (Exception e) {
                LogUtils.d(e.toString());
                return null;
            }
        }  else if ("gdt".equals(provider)) {
            try {
                return (MediationAdapter) Class.forName("com.sdk.ad.gdt.GDTAdImpl").newInstance();
            } catch (Exception e) {
                LogUtils.d(e.toString());
                return null;
            }
        }  else if ("baidu".equals(provider)) {
            try {
                return (MediationAdapter) Class.forName("com.sdk.ad.baidu.BaiduAdImpl").newInstance();
            } catch (Exception e) {
                LogUtils.d(e.toString());
                return null;
            }
        }  else if ("gromore".equals(provider)) {
            try {
                return (MediationAdapter) Class.forName("com.sdk.ad.gromore.GroMoreAdImpl").newInstance();
            } catch (Exception e) {
                LogUtils.d(e.toString());
                return null;
            }
        } else if ("ks".equals(provider)) {
            try {
                return (MediationAdapter) Class.forName("com.sdk.ad.ks.KSAdImpl").newInstance();
            } catch (Exception e) {
                LogUtils.d(e.toString());
                return null;
            }
        } else if ("yd".equals(provider)) {
            try {
                return (MediationAdapter) Class.forName("com.sdk.ad.source.yuedong.YDSourceAdImpl").newInstance();
            } catch (Exception e) {
                LogUtils.d(e.toString());
                return null;
            }
        } else if ("funlink".equals(provider)) {
            try {
                return (MediationAdapter) Class.forName("com.sdk.ad.funlink.FunLinkSDKAdapter").newInstance();
            } catch (Exception e) {
                LogUtils.d(e.toString());
                return null;
            }
        } else if ("rc".equals(provider)) {
            // RcSdkImpl is in this package and is built directly, without a lookup by name.
            return new RcSdkImpl();
        } else if ("fanwei".equals(provider)) {
            try {
                return (MediationAdapter) Class.forName("com.sdk.ad.fanwei.FanweiAdImpl").newInstance();
            } catch (Exception e) {
                LogUtils.d(e.toString());
                return null;
            }
        } else if ("yf".equals(provider)) {
            try {
                return (MediationAdapter) Class.forName("com.sdk.ad.yf.YFAdImpl").newInstance();
            } catch (Exception e) {
                LogUtils.d(e.toString());
                return null;
            }
        }else if ("ux".equals(provider)) {
            try {
                return (MediationAdapter) Class.forName("com.sdk.ad.ux.UXAdImpl").newInstance();
            } catch (Exception e) {
                LogUtils.d(e.toString());
                return null;
            }
        }
        return null;
    }

    /**
     * For an uncached provider a new mock is made on each call and not stored, so a later init can
     * still register the real adapter.
     */
    public synchronized MediationAdapter getAdImpl(String adProvider) {
        MediationAdapter adImpl = mAdImplMap.get(adProvider);
        return null == adImpl ? new MockedAdSdkImpl() : adImpl;
    }

    /**
     * 进行sdk初始化，只会初始化一次
     * @param context         application
     * @param list     需初始化sdk的配置
     */
    public void init(Context context, List<AdAppConfigBase> list, YDAdConfig adConfig) {
        for (AdAppConfigBase config : list) {
            // Configs that share a provider share one adapter instance, but each config is
            // initialized on its own.
            MediationAdapter adImpl = mAdImplMap.get(config.getAdProvider());
            if (adImpl == null) {
                adImpl = createAdApter(config.getAdProvider());
                mAdImplMap.put(config.getAdProvider(), adImpl);
            }
            // 0: not initialized, 1: initializing, 2: initialized
            if (config.getInitState() == 0) {
                // If initialize throws, the state stays at 1 and later init calls skip this
                // config.
                config.setInitState(1);
                adImpl.initialize(context, config, adConfig);
                config.setInitState(2);
            }
        }
    }

    public HashMap<String, MediationAdapter> getAdImplMap() {
        return null;
    }
}
