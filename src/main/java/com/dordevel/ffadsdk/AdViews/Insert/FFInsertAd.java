/*
 * Base class for interstitial ads that holds the listener given at construction. Its protected
 * call* helpers let subclasses pass load, display, click and close events on to that listener.
 * Each helper does nothing when the listener is null or when the inherited isClear flag is set, so
 * events after clearing are dropped. Subclasses supply showAd.
 */
package com.dordevel.ffadsdk.AdViews.Insert;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * 插屏/弹窗广告(Dsp) 封装的接口类
 */

public abstract class FFInsertAd extends FFBaseAd {

    /**
     * May be null; every helper checks it before use.
     */
    private FFInsertListener insertListener;

    /**
     * 构建函数
     *
     * @param context    上下文
     * @param curLoadIndex    当前请求广告的索引
     * @param curLoadAppId   当前请求的app Id
     * @param curLoadAdId    当前请求的广告位Id
     * @param adData        广告item数据
     * @param insertListener 回调接口
     */
    public FFInsertAd(Context context, int curLoadIndex, String curLoadAppId, String curLoadAdId, FFItemDataModel adData, FFInsertListener insertListener) {
        super(context, curLoadIndex, curLoadAppId, curLoadAdId, adData);
        this.insertListener = insertListener;
    }

    @Override
    protected void destroy() {
        super.destroy();
    }

    /**
     * 回调任务加载成功的信息
     */
    protected void callAdLoaded() {
        // The isClear check stops callbacks from reaching the caller once the ad has been cleared,
        // even if the SDK still fires events.
        if(insertListener != null && !isClear){
            insertListener.onAdReceived();
        }
    }

    /**
     * 回调插屏的激活信息
     */
    protected void callAdExposure(){
        if(insertListener != null && !isClear){
            insertListener.onAdDisplayed();
        }
    }

    /**
     * 回调插屏的点击信息
     */
    protected void callAdClick(){
        if(insertListener != null && !isClear){
            insertListener.onAdClicked();
        }
    }

    /**
     * 回调插屏的关闭信息
     */
    protected void callAdClose(){
        if(insertListener != null && !isClear){
            insertListener.onAdClosed();
        }
    }


    /**
     * 展示插屏广告
     */
    public abstract void showAd(Activity activity);

}
