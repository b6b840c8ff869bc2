package com.dordevel.ffadsdk.AdViews.DrawVideo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Draw信息流广告的简单封装
 */
public interface FFDrawVideoAd {
    /**
     * 设置广告互动监听回调
     *
     * @param callback 广告互动监听回调
     */
    void setDrawVideoListener(FFDrawVideoListener callback);

    /**
     * 获取视频广告View，使用者自己绘制
     */
    View getAdView();

    /**
     * 获取广告的标题
     *
     * @return 获取广告标题
     */
    String getTitle();

    /**
     * 获取广告的描述
     *
     * @return 获取广告描述
     */
    String getDescription();

    /**
     * 设置是否允许中断视频播放
     *
     * @param interrupt true允许暂停
     */
    void setCanInterruptVideoPlay(boolean interrupt);

    /**
     * 获取下载按钮文字
     *
     * @return 按钮文字
     */
    String getButtonText();

    /**
     * 注册点击View（包含可以点击的View）
     *
     * @param container    整个广告样式的容器
     * @param clickViews   可点击的View列表
     * @param creativeViews 创意部分的View列表
     * @param listener     点击后回调
     */
    void registerViewForInteraction(
            @NonNull final ViewGroup container,
            @NonNull final List<View> clickViews,
            @NonNull final List<View> creativeViews,
            final FFAdInteractionListener listener);

    /**
     * 广告互动监听回调
     */
    interface FFDrawVideoListener {
        /**
         * Set through setDrawVideoListener; neither method has a default body, so an
         * implementation must supply both.
         */
        void onClick();

        /**
         * Kept apart from onClick so the two kinds of click reach the app separately.
         */
        void onClickRetry();
    }

    /**
     * 设置暂停图标
     *
     * @param icon 暂停图标的Bitmap
     * @param iconSize 图标大小
     */
    void setPauseIcon(Bitmap icon, int iconSize);

    /**
     * 获取广告logo
     */
    Bitmap getAdLogo();

    /**
     * 广告封装后的点击监听器
     */
    interface FFAdInteractionListener {
        /**
         * 当广告被点击时
         *
         * @param view 广告View
         * @param ad 广告
         */
        void onAdClicked(View view, FFDrawVideoAd ad);

        /**
         * 当广告创意部分被点击了
         *
         * @param view 广告View
         * @param ad 广告
         */
        void onAdCreativeClick(View view, FFDrawVideoAd ad);

        /**
         * 当广告显示时
         *
         * @param ad 广告
         */
        void onAdShow(FFDrawVideoAd ad);
    }
}
