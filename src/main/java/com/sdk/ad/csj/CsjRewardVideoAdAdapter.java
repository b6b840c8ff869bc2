/*
 * Adapts a ByteDance SDK reward video ad to the app's RewardVideoAd interface. loadAd requests one
 * preloaded ad and keeps it only once the SDK reports it cached, then tells the load listener.
 * show attaches an interaction listener that forwards show, click, close, video, skip and reward
 * events, and it starts playback in an Activity. The interaction listener field is read at each
 * event, so setRewardListener may be called before or after show.
 */
package com.sdk.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.RewardVideoAd;

public class CsjRewardVideoAdAdapter implements RewardVideoAd {

    private Context context;
    protected AdSourceConfigBase config;

    /**
     * Null until the cached callback fires; show and getECpm check for null before using it.
     */
    protected TTRewardVideoAd mTtRewardVideoAd;
    private RewardVideoAdListener loadListener;
    private RewardAdInteractionListener interactiveListener;

    public CsjRewardVideoAdAdapter(Context context, AdSourceConfigBase config, RewardVideoAdListener listener) {
        this.context = context;
        this.config = config;
        this.loadListener = listener;
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    /**
     * Uses the same price rule as the native adapter. It reads the "price" entry of the media
     * extra map, treats any failure as 0, and returns the configured eCPM when the result is 0 or
     * less.
     */
    @Override
    public float getECpm() {
        float price = 0f;
        if (mTtRewardVideoAd != null) {
            try {
                price = (Float) mTtRewardVideoAd.getMediaExtraInfo().get("price");
            } catch (Exception e) {
                price = 0f;
            }
        }
        return price <= 0 ? config.getECpm() : price;
    }

    @Override
    public void loadAd() {
        // Requests one ad, with deep links allowed and the preload load type.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setAdCount(1)
                .build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (loadListener != null) {
                    loadListener.onError(code, message);
                }
            }

            // The ad passed here is ignored. It is stored only in the cached callback below, so
            // success is reported once the video is cached rather than on first load.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                // This is the only place the ad is stored and success reported; a show call before
                // this point does nothing.
                mTtRewardVideoAd = rewardVideoAd;

                if (loadListener != null) {
                    loadListener.onRewardVideoAdLoad(CsjRewardVideoAdAdapter.this);
                }
            }
        });

    }

    @Override
    public void setRewardListener(RewardAdInteractionListener listener) {
        this.interactiveListener = listener;
    }

    @Override
    public void show(Context context) {
        // Does nothing unless an ad is cached and the context is an Activity, which playback
        // needs. The interaction listener is attached right before showing.
        if (mTtRewardVideoAd != null && context instanceof Activity) {
            mTtRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (interactiveListener != null) {
                        interactiveListener.onAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    if (interactiveListener != null) {
                        interactiveListener.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    if (interactiveListener != null) {
                        interactiveListener.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (interactiveListener != null) {
                        interactiveListener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    if (interactiveListener != null) {
                        interactiveListener.onVideoError();
                    }
                }

                // This callback is ignored; reward delivery is forwarded through onRewardArrived
                // instead.
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    if (interactiveListener != null) {
                        interactiveListener.onRewardArrived(isRewardValid, rewardType, extraInfo);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (interactiveListener != null) {
                        interactiveListener.onSkippedVideo();
                    }
                }
            });
            mTtRewardVideoAd.showRewardVideoAd((Activity) context);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(this);
    }

    @Override
    public boolean isReady() {
        return AdBaseUtils.isAdReady(this);
    }
}
