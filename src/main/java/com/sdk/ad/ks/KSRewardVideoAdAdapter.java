/*
 * Adapts one rewarded video ad from the KsAdSDK library to the app's RewardVideoAd interface.
 * loadAd asks the SDK's load manager for ads, keeps the first in videoAd and reports the outcome
 * to the listener given at construction. show then attaches an interaction listener to the stored
 * ad and plays it in the given Activity. Click, close, completion, error, skip and reward events
 * go to whatever listener setRewardListener holds when each event fires.
 */
package com.sdk.ad.ks;

import com.sdk.ad.AdConstant;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.util.ThreadUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.RewardVideoAd;

import java.util.List;

/**
 * 快手激励视频广告(封装)
 */
public class KSRewardVideoAdAdapter implements RewardVideoAd {

    private Context context;
    private RewardVideoAdListener loadListener;
    private RewardAdInteractionListener interactiveListener;

    private AdSourceConfigBase config;
    /**
     * Null until onRewardVideoAdLoad delivers a non-empty list; show does nothing while it is
     * null.
     */
    private KsRewardVideoAd videoAd;

    public KSRewardVideoAdAdapter(Context context, AdSourceConfigBase config, RewardVideoAdListener listener) {
        this.context = context;
        this.config = config;
        this.loadListener = listener;
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    // 获取 ecpm 值
    @Override
    public float getECpm() {
        // An SDK value of 0, or no ad yet, returns config.getECpm(); an SDK value of 200 returns
        // 200.
        float eCpm = 0;
        if (videoAd != null){
            eCpm = videoAd.getECPM();
        }
        return eCpm <= 0 ? config.getECpm() : eCpm;
    }

    /**
     * 加载激励视频广告
     */
    @Override
    public void loadAd() {
        // The code id is decoded without trimming, so it must be a bare decimal, hex or octal
        // number; otherwise Long.decode throws NumberFormatException out of loadAd.
        KsScene videoScene = new KsScene.Builder(Long.decode(config.getCodeId())).build();

        // A null load manager is reported as AD_ERR_FAILED and no request is made.
        if (KsAdSDK.getLoadManager() == null){
            if (loadListener != null) {
                loadListener.onError(AdConstant.Error.AD_ERR_FAILED.getCode(), AdConstant.Error.AD_ERR_FAILED.getMsg());
            }
        } else {
            KsAdSDK.getLoadManager().loadRewardVideoAd(videoScene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (loadListener != null)
                        loadListener.onError(code, msg);
                }

                // Results arriving here are ignored; only onRewardVideoAdLoad stores an ad.
                @Override
                public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

                }

                @Override
                public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                    // Only the first ad of a non-empty list is kept; a null or empty list is
                    // reported as AD_ERR_FAILED.
                    if (list != null && list.size() > 0) {
                        videoAd = list.get(0);
                        if (loadListener != null)
                            loadListener.onRewardVideoAdLoad(KSRewardVideoAdAdapter.this);
                    } else {
                        if (loadListener != null)
                            loadListener.onError(AdConstant.Error.AD_ERR_FAILED.getCode(), AdConstant.Error.AD_ERR_FAILED.getMsg());
                    }
                }
            });
        }
    }

    @Override
    public void setRewardListener(RewardAdInteractionListener listener) {
        interactiveListener = listener;
    }

    /**
     * 激励视频广告
     */
    @Override
    public void show(Context context) {
        // This local config shadows the config field, so inside show it is the default play
        // config, not the ad source config; the context parameter likewise shadows the field.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        // Nothing is shown and no event fires unless an ad is loaded and the context is an
        // Activity.
        if (videoAd != null && context instanceof Activity) {
            // The SDK listener is set again on every show, and each callback reads
            // interactiveListener when it fires.
            videoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactiveListener != null) {
                        interactiveListener.onAdClick();
                    }
                }
                @Override
                public void onPageDismiss() {
                    if (interactiveListener != null) {
                        interactiveListener.onAdClose();
                    }
                }
                @Override
                public void onVideoPlayEnd() {
                    if (interactiveListener != null) {
                        interactiveListener.onVideoComplete();
                    }
                }
                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (interactiveListener != null) {
                        interactiveListener.onVideoError();
                    }
                }
                @Override
                public void onVideoSkipToEnd(long l) {
                    if (interactiveListener != null) {
                        interactiveListener.onSkippedVideo();
                    }
                }
                @Override
                public void onRewardVerify() {
                    if (interactiveListener != null) {
                        // Reward verification is reported as arrived, with -1 and null for the
                        // remaining arguments.
                        interactiveListener.onRewardArrived(true, -1, null);
                    }
                }

                // Play start, step verification and extra reward events are not forwarded.
                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                }

                @Override
                public void onExtraRewardVerify(int i) {

                }
            });
            videoAd.showRewardVideoAd((Activity) context, config);

            // onAdShow is posted to the UI thread with no delay once showRewardVideoAd returns, so
            // it follows the show request rather than an SDK impression callback.
            ThreadUtils.postOnUiThread(() -> {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }, 0L);
        }
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(KSRewardVideoAdAdapter.this);
    }

    @Override
    public boolean isReady() {
        return AdBaseUtils.isAdReady(KSRewardVideoAdAdapter.this);
    }

    @Override
    public void destroy() {

    }

}
