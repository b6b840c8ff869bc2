/*
 * Wraps one loaded ad with its source config, the moment it was cached and a scaled eCPM, so the
 * cache manager can rank entries by price and drop them once they age out. Splash template ads
 * expire after 29 minutes, all others after 59.
 */
package com.sdk.ad.cache;

import android.os.SystemClock;

import com.sdk.ad.AdConstant;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBase;

public class AdCacheData {
    // 非闪屏广告缓存超时时间（59分钟）
    public static final long TIME_EXPIRE_MAX_NORMAL = 59 * 60 * 1000;
    // 闪屏广告缓存超时时间（29分钟）
    public static final long TIME_EXPIRE_MAX_SPLASH = 29 * 60 * 1000;

    public AdSourceConfigBase config;
    public AdBase adObj;
    public long addTime;
    public float ecpm = 0;

    public AdCacheData(AdSourceConfigBase config, AdBase adObj) {
        // Uses the monotonic clock since boot, so wall-clock changes do not alter an entry's age.
        this.addTime = SystemClock.elapsedRealtime();
        this.config = config;
        this.adObj = adObj;
        if(adObj != null) {
            // Scaled down by 100, e.g. 1250 becomes 12.5; stays 0 when there is no ad.
            this.ecpm = adObj.getECpm() / 100f;
        }
    }

    private boolean isExpire() {
        if(adObj == null || adObj.getAdConfig() == null) {
            return true;
        }
        // The limit comes from the ad's own config; e.g. cached at elapsed 1,000,000 ms with the
        // 3,540,000 ms normal limit, the entry counts as expired from 4,540,000 ms on.
        long maxExpireTime = getExpireMaxTime(adObj.getAdConfig().getAdPosType());
        return (SystemClock.elapsedRealtime() - addTime) >= maxExpireTime;
    }

    public boolean canUse() {
        return !isExpire() && adObj != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Equal only when both wrappers hold the same non-null ad instance.
        return adObj != null && adObj == ((AdCacheData) o).adObj;
    }

    public AdBase get() {
        return adObj;
    }

    public String getAdId() {
        return config != null ? config.getCodeId() : "";
    }

    public String getAdPosType() {
        return config != null ? String.valueOf(config.getAdPosType()) : "";
    }

    public String getAdProvider() {
        return config != null ? config.getAdProvider() : "";
    }

    public float getECpmUy() {
        return ecpm;
    }

    /**
     * hashCode is not overridden here, so this id is the wrapper's identity hash.
     */
    public String getId() {
        return String.valueOf(this.hashCode());
    }

    public String getSceneId() {
        return config != null ? config.getSceneId() : "";
    }

    public boolean isBidding() {
        return config != null ? config.isBidding() : false;
    }

    @Override
    public String toString() {
        return "AdCacheData{" + "id=" + getId() + ", addTime=" + addTime + ", sceneId=" + getSceneId() + ", adId=" + getAdId() + ", ecpm=" + getECpmUy() + '}';
    }

    /**
     * 获取广告缓存超时时间
     * @param posType 广告位类型
     * @return 缓存超时时间(毫秒)
     */
    private long getExpireMaxTime(int posType) {
        switch (posType) {
            case AdConstant.AD_POS_TYPE_SPLASH_TEMPLATE:
                return TIME_EXPIRE_MAX_SPLASH;
            default:
                return TIME_EXPIRE_MAX_NORMAL;
        }
    }
}
