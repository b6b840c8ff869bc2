/*
 * Callbacks through which YDFeedAd reports load, render, show, click and close events; render
 * failure passes null rather than a view.
 */
package com.sdk.export.feed;

import android.view.View;

public interface YDFeedAdListener {
    /**加载失败 */
    void onLoadFail(int errCode, String errMsg);
    /**加载成功 */
    void onLoadSuccess();
    /**渲染失败 */
    void onRenderFail(View view);
    /**渲染成功 */
    void onRenderSuccess(View view);
    /**广告点击 */
    void onAdClick();
    /**广告展示 */
    void onAdShow();
    /**广告关闭 */
    void onAdClose();
}
