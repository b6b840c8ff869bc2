/*
 * Process-wide holder that carries one reward ad's bid, reporter, config and listener from
 * RewardVideoAdYDImpl.show to RewardVideoActivity.onCreate. setAdData replaces all four values
 * together, and clear, called from the activity's onDestroy, sets them all back to null.
 */
package com.sdk.ad.yuedong.adx.yuedong.rewardvideo;

import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;
import com.sdk.ad.yuedong.adx.yuedong.utils.EventReport;

/**
 * 激励视频管理器 - 用于在 Ad 和 Activity 之间传递数据
 */
public class RewardVideoManager {
    private static volatile RewardVideoManager instance;

    private Bid bid;
    private EventReport eventReport;
    private AdSourceConfigBase config;
    private RewardVideoAd.RewardAdInteractionListener rewardListener;

    private RewardVideoManager() {
    }

    public static RewardVideoManager getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock once the
        // instance exists.
        if (instance == null) {
            synchronized (RewardVideoManager.class) {
                if (instance == null) {
                    instance = new RewardVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置广告数据
     */
    public void setAdData(Bid bid, EventReport eventReport,
                         AdSourceConfigBase config,
                         RewardVideoAd.RewardAdInteractionListener rewardListener) {
        // Earlier values are overwritten without being checked or released.
        this.bid = bid;
        this.eventReport = eventReport;
        this.config = config;
        this.rewardListener = rewardListener;
    }

    public Bid getBid() {
        return bid;
    }

    public EventReport getEventReport() {
        return eventReport;
    }

    public AdSourceConfigBase getConfig() {
        return config;
    }

    public RewardVideoAd.RewardAdInteractionListener getRewardListener() {
        return rewardListener;
    }

    public void clear() {
        bid = null;
        eventReport = null;
        config = null;
        rewardListener = null;
    }
}
