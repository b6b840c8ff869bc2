package com.sdk.export.reward;

import android.os.Bundle;

/**
 * From YDRewardVideoAd, onLoadFail always gets -1 and "no ad", and onReward always gets null.
 */
public interface YDRewardVideoAdListener {
    /**
     * 广告加载成功
     */
    void onLoadSuccess();

    /**
     * 广告加载失败
     * @param errorCode
     * @param errorMsg
     */
    void onLoadFail(int errorCode, String errorMsg);

    /**
     * 广告点击
     */
    void onAdClick();

    /**
     * 展示成功
     */
    void onAdShow();

    /**
     * 视频播放完成
     */
    void onVideoComplete();

    /**
     * 关闭广告回调
     */
    void onAdClose();

    /**
     * 视频播放完成，发放奖励
     * @param bundle
     */
    void onReward(Bundle bundle);

}
