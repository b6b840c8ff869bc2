/*
 * Common contract that every ad format extends: config, readiness, eCPM, loading, release and
 * extra info.
 */
package com.sdk.ad.core;

import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;

/**
 * 所有形式的广告都需要实现此接口
 */
public interface AdBase {

    /**
     * 获取广告配置
     */
    AdSourceConfigBase getAdConfig();

    /**
     * 判断广告是否准备好
     */
    boolean isReady();

    float getECpm();

    /**
     * 加载广告
     */
    void loadAd();

    /**
     * 销毁广告，释放内存
     */
    void destroy();

    AdExtraInfo getAdExtraInfo();
}
