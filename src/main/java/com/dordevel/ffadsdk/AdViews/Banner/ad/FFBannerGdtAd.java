/*
 * Wraps GDT's UnifiedBannerView as an FFBannerAd. loadAd builds the view from the union app and ad
 * IDs, maps its listener callbacks onto the base class's report methods and the host callbacks,
 * sets a 30-second refresh and starts the request. Unlike the self-rendered banner, load success
 * waits for the SDK's onADReceive.
 */
package com.dordevel.ffadsdk.AdViews.Banner.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.AdViews.Banner.FFBannerAd;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerListener;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class FFBannerGdtAd extends FFBannerAd{


    private UnifiedBannerView gdtBanner;

    public FFBannerGdtAd(Context context,  int index, String appId, String adId, FFItemDataModel adData, FFBannerListener listener) {
        super(context, index, appId, adId, adData, listener);
    }

    public View getBannerView() {
        return gdtBanner;
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        String appId  = adData.getUnion().getUnAppId();
        String codeId = adData.getUnion().getUnAdId();

        // The context is cast to Activity, so a banner built with any other Context throws
        // ClassCastException here.
        gdtBanner = new UnifiedBannerView((Activity) context, appId, codeId, new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                // Passes GDT's own error code and message through under code 10007.
                adError(new FFAdError(10007, sdkSn, error.getErrorCode(), error.getErrorMsg()));

            }

            @Override
            public void onADReceive() {

                // Reports load success only while the base class's hasLoadState reads false, so
                // once that flag is set, later receives notify nothing.
                if (!hasLoadState.get()) {
                    adLoadSuccess();
                    callAdLoaded();
                }
            }

            @Override
            public void onADExposure() {

                adExposure();
                callAdExposure();
            }

            @Override
            public void onADClosed() {

                callAdClose();
            }

            @Override
            public void onADClicked() {
                adClick();
                callAdClick();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {

            }
        });

        // 轮播刷新间隔（秒）
        gdtBanner.setRefresh(30);

        // The view exists and getBannerView returns it before this call; content arrives later
        // through the listener.
        gdtBanner.loadAD();
    }
}
