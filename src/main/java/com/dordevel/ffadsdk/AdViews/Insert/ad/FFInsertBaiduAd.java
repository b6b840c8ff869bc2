/*
 * Wraps a Baidu InterstitialAd for an insert ad. loadAd initializes Baidu once, creates the
 * interstitial for the union ad id, maps Baidu's ready, present, click, dismiss and failure
 * callbacks onto this ad's reports, and starts loading. showAd displays the ad only once Baidu
 * says it is ready.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFInsertBaiduAd extends FFInsertAd {
    private com.baidu.mobads.InterstitialAd interAd;
    private FFInsertListener insertListener;
    public FFInsertBaiduAd(Context context, int index, String appId, String adId, FFItemDataModel adData, FFInsertListener adViewListener) {
        super(context, index, appId, adId, adData, adViewListener);
        insertListener = adViewListener;
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        // The isInit flag keeps the Baidu setup from running more than once.
        if (!FFBaiduConfig.isInit()) {
            FFBaiduConfig.init(context, adData.getUnion().getUnAppId());
        }
        // Each loadAd replaces the previous interstitial with a new one.
        interAd = new com.baidu.mobads.InterstitialAd(context, adData.getUnion().getUnAdId());
        interAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                callAdLoaded();
                adLoadSuccess();
            }

            @Override
            public void onAdPresent() {
                adExposure();
                callAdExposure();
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                adClick();
                callAdClick();
            }

            @Override
            public void onAdDismissed() {
                callAdClose();
            }

            @Override
            public void onAdFailed(String s) {
                // Baidu gives only a failure string, so the error code is -1 and the string
                // becomes the message.
                adError(new FFAdError(10007, sdkSn, -1, s));
            }
        });
        interAd.loadAd();
    }

    /**
     * If loadAd has not run or the ad is not ready yet, the call does nothing and reports nothing.
     */
    public void showAd(Activity activity) {
        if (interAd != null && interAd.isAdReady()) {
            interAd.showAd(activity);
        }
    }
}
