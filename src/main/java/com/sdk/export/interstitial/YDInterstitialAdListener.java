package com.sdk.export.interstitial;

/**
 * Receives YDInterstitialAd events. Click, show and close come only after show().
 */
public interface YDInterstitialAdListener {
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
     * 关闭广告回调
     */
    void onAdClose();
}
