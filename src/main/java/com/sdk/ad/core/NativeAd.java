/*
 * Native ad contract. The host either takes a finished View from render, or reads the assets from
 * getNativeAdData and lays them out itself. In that second case it hands its container, clickable
 * views and dislike view to bindAdViews, or to bindAdViewIds together with a ViewIdBinder.
 * Separate listeners report show and click, video playback, app downloads and dislike choices. The
 * loaded ad arrives through NativeAdListener.
 */
package com.sdk.ad.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.core.nativead.NativeAdData;
import com.sdk.ad.core.nativead.ViewIdBinder;
import com.sdk.ad.core.nativead.YDAdVideoListener;

import java.util.List;

public interface NativeAd extends AdBase {

    interface NativeAdListener {

        void onNativeAdLoad(NativeAd nativeAd);

        void onError(int errorCode, String errorMsg);
    }

    /**
     * 渲染广告View
     */
    View render();

    /**
     * 获取广告素材
     */
    NativeAdData getNativeAdData();

    /**
     * 设置广告交互监听
     *
     * @param listener
     */
    void setNativeAdListener(NativeAdInteractiveListener listener);

    /**
     * 设置视频播放监听
     *
     * @param listener
     */
    void setVideoListener(YDAdVideoListener listener);

    /**
     * 设置App下载监听
     *
     * @param listener
     */
    void setAdDownloadListener(IAdDownloadListener listener);

    /**
     * 设置可点击的View的ID 列表。
     *
     * @param clickViews
     */
    void bindAdViewIds(ViewIdBinder viewIdBinder, ViewGroup container, FrameLayout adViewLP, List<View> clickViews, View dislikeView);

    /**
     * 将广告素材填充到自定义的View上面
     *
     * @param container
     * @param clickViews
     */
    void bindAdViews(ViewGroup container, FrameLayout adViewLP, List<View> clickViews, View dislikeView);

    /**
     * 设置不喜欢监听接口
     *
     * @param callback
     */
    void setDislikeCallback(DislikeInteractionCallback callback);

    /**
     * Covers only show and click; video and download events have their own listeners.
     */
    interface NativeAdInteractiveListener {
        void onAdShow();

        void onAdClick();
    }

    /**
     * onSelected gives the index and text of the chosen option; BannerAd and FeedExpressAd use
     * this callback as well.
     */
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String text);

        void onCancel();
    }
}
