/*
 * Wraps a TTAdSdk full-screen video ad behind the InterstitialAd interface. loadAd requests one
 * preloaded ad, and only the cached callback that carries the ad stores it in mTtFullScreenVideoAd
 * and reports success, so the load listener hears of the ad once its video is cached. show then
 * attaches an interaction bridge and displays the ad, but only when an ad is stored and the
 * context is an Activity. config and the stored ad are protected, so subclasses can reach them.
 */
package com.sdk.ad.csj;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.InterstitialAd;

import java.util.Map;

public class CsjInterstitialAdAdapter implements InterstitialAd {
    private Context context;
    protected AdSourceConfigBase config;
    private InterstitialAdLoadListener loadListener;
    private AdInteractionListener interactiveListener;
    /**
     * Null until onFullScreenVideoCached(ad) runs; getECpm and show both check it before use.
     */
    protected TTFullScreenVideoAd mTtFullScreenVideoAd;

    public CsjInterstitialAdAdapter(Context context, AdSourceConfigBase config, InterstitialAdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public void destroy() {

    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    @Override
    public float getECpm() {
        float price = 0;
        if (mTtFullScreenVideoAd != null) {
            try {
                Map<String, Object> mediaExtraInfo = mTtFullScreenVideoAd.getMediaExtraInfo();
                // A missing key or a value that is not a Float throws here; the exception is
                // caught and price stays 0.
                price = (float) mediaExtraInfo.get("price");
            } catch (Exception e) {
                price = 0;
            }
        }
        // A non-positive price uses the configured eCPM instead: a reported 8.0 is returned, while
        // 0 or a failed read gives config.getECpm().
        return price <= 0 ? config.getECpm() : price;
    }

    @Override
    public void loadAd() {
        // Requests one ad with deep links supported and preload loading; no express size is set.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setAdCount(1)
                .build();

        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (loadListener!=null)
                    loadListener.onError(code,message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // The ad is stored only here, not in onFullScreenVideoAdLoad, so isReady, getECpm
                // and show see it only after its video is cached.
                mTtFullScreenVideoAd = ttFullScreenVideoAd;
                if (loadListener!=null)
                    loadListener.onInterstitialAdLoad(CsjInterstitialAdAdapter.this);
            }
        });
    }

    @Override
    public void setInteractionListener(AdInteractionListener callback) {
        interactiveListener = callback;
    }

    @Override
    public void show(Context context) {
        // With no stored ad or a non-Activity context, show does nothing and no listener is
        // called.
        if (mTtFullScreenVideoAd!=null&&context instanceof Activity){
            // The bridge is attached just before showing, and it reads interactiveListener at each
            // event; video-complete and skip events are not forwarded.
            mTtFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (interactiveListener!=null)
                        interactiveListener.onAdShow();
                }

                @Override
                public void onAdVideoBarClick() {
                    // A click on the video bar is reported as an ad click.
                    if (interactiveListener!=null)
                        interactiveListener.onAdClick();
                }

                @Override
                public void onAdClose() {
                    if (interactiveListener!=null)
                        interactiveListener.onAdClose();
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }
            });
            mTtFullScreenVideoAd.showFullScreenVideoAd((Activity) context);
        }
    }

    @Override
    public boolean isReady() {
        return AdBaseUtils.isAdReady(this);
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(this);
    }
}
