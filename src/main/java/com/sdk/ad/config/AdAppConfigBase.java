/*
 * Holds an ad network's app-level settings, namely provider name, app key and app name, plus an
 * initialization state that callers set to the STATE_ constants through setInitState with no
 * checks here. isSupportedAdn tells whether a network name appears in AdConstant.SUPPORT_ADNS.
 */
package com.sdk.ad.config;

import com.sdk.ad.AdConstant;
import com.sdk.ad.base.util.LogUtils;

public class AdAppConfigBase {
    public static final int STATE_IDLE = 0;
    public static final int STATE_INIT_FAILED = 3;
    public static final int STATE_INIT_START = 1;
    public static final int STATE_INIT_SUCCESS = 2;
    private String mAppKey;
    private String mAppName;
    private int mInitState = STATE_IDLE;
    private String mProvider;

    public AdAppConfigBase() {
    }

    public AdAppConfigBase(String provider, String appKey, String appName) {
        this.mProvider = provider;
        this.mAppKey = appKey;
        this.mAppName = appName;
        // Logs through toString, which prints the provider and app key but not the app name.
        LogUtils.d("[AdAppConfigBase]广告源配置：" + this);
    }

    public static boolean isSupportedAdn(String adn) {
        // Linear scan calling equals on each listed name; a name not in the array yields false.
        for (int i = 0; i < AdConstant.SUPPORT_ADNS.length; i++) {
            if (AdConstant.SUPPORT_ADNS[i].equals(adn)) {
                return true;
            }
        }

        return false;
    }

    public String getAdProvider() {
        return this.mProvider;
    }

    public String getAppKey() {
        return this.mAppKey;
    }

    public String getAppName() {
        return this.mAppName;
    }

    public int getInitState() {
        return this.mInitState;
    }

    public void setAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
    }

    public void setInitState(int mInitState) {
        this.mInitState = mInitState;
    }

    public String toString() {
        return "AdAppConfigBase{mProvider='" + this.mProvider + "', mAppKey='" + this.mAppKey + "'}";
    }
}
