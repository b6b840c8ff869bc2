/*
 * Base class for banner ads. Subclasses are built with the host's listener and call the protected
 * call* helpers when their ad network reports an event, and each helper forwards to one listener
 * method. Forwarding stops once the inherited isClear flag is set, so events that arrive after
 * teardown are dropped. getBannerView supplies the view that the host places on screen.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * banner广告基类
 */
public abstract class FFBannerAd extends FFBaseAd {

    /**
     * May be null; every helper checks it before calling.
     */
    private FFBannerListener bannerListener;

    public FFBannerAd(Context con, int curIndex, String appId, String adId, FFItemDataModel dataModel, FFBannerListener bannerListener) {
        super(con, curIndex, appId, adId, dataModel);
        this.bannerListener = bannerListener;
    }

    protected void callAdClick() {
        if(null != bannerListener && !isClear) {
            bannerListener.onAdClicked();
        }
    }

    protected void callAdClose() {
        if(null != bannerListener && !isClear) {
            bannerListener.onAdClosed();
        }
    }

    protected void callAdExposure() {
        if(null != bannerListener && !isClear) {
            bannerListener.onAdDisplayed();
        }
    }

    protected void callAdLoaded() {
        if(null != bannerListener && !isClear) {
            bannerListener.onAdReceived();
        }
    }

    public abstract View getBannerView();

    @Override
    protected void destroy() {
        super.destroy();
    }


}
