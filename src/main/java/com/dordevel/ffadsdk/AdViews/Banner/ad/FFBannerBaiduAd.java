/*
 * Wraps the Baidu SDK banner as an FFBannerAd. loadAd reads the union app and ad IDs from adData
 * and initializes FFBaiduConfig if it is not yet set up. It then creates the AdView and maps the
 * SDK listener's callbacks onto the base class's report methods (adLoadSuccess, adExposure,
 * adClick, adError) and the host callbacks (callAdLoaded, callAdExposure, callAdClick,
 * callAdClose).
 */
package com.dordevel.ffadsdk.AdViews.Banner.ad;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerAd;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerListener;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import org.json.JSONObject;

public class FFBannerBaiduAd extends FFBannerAd{

    /**
     * Set by onAdReady or by the first onAdShow, so an exposure that arrives without a ready
     * callback still reports load success, and only once.
     */
    private boolean isBaiduLoad = false;

    private com.baidu.mobads.AdView baiduView;

    public FFBannerBaiduAd(Context context,  int index, String appId, String adId, FFItemDataModel adData, FFBannerListener listener) {
        super(context, index, appId, adId, adData, listener);
    }

    public View getBannerView() {
        return baiduView;
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        String appId          = adData.getUnion().getUnAppId();
        String codeID         = adData.getUnion().getUnAdId();

        if (! FFBaiduConfig.isInit()){
            FFBaiduConfig.init(context,appId);
        }

        baiduView = new com.baidu.mobads.AdView(context, codeID);

        FFAdLogger.e("baiduView ==== 开始 ");

        // Fires before the listener is attached or the SDK reports anything, so the host learns of
        // the view as soon as getBannerView can return it.
        callAdLoaded();
        baiduView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(com.baidu.mobads.AdView adView) {
                adLoadSuccess();
                isBaiduLoad = true;
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                if (!isBaiduLoad){
                    adLoadSuccess();
                    isBaiduLoad = true;
                }

                adExposure();
                callAdExposure();

            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                adClick();
                callAdClick();
            }

            @Override
            public void onAdFailed(String error) {
                // The SDK gives only a message string, so -1 fills the SDK error code slot.
                adError(new FFAdError(10007, sdkSn, -1, error));

            }

            @Override
            public void onAdSwitch() {
                FFAdLogger.e("onAdSwitch ==== null ");
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                callAdClose();
            }
        });
    }

}
