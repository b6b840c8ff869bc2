package com.sdk.export.selfrender;

import android.view.View;

/**
 * onRenderFail always receives null. For native ads, onRenderSuccess is posted to the UI thread.
 */
public interface YDNativeAdListener {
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
     * 渲染成功
     * @param view
     */
    void onRenderSuccess(View view);

    /**
     * 渲染失败
     * @param view
     */
    void onRenderFail(View view);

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
