/*
 * Adapts a Baidu mobads rewarded video ad to the app's RewardVideoAd interface. loadAd creates a
 * new SDK ad for the configured code id and starts loading it. The SDK listener reports load
 * success or failure to the load listener given at construction. It forwards show, click, close,
 * reward, completion, skip and video-error events to the reward listener set later. show plays the
 * ad only once loadAd has created it.
 */
package com.sdk.ad.baidu;

import android.content.Context;

import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.core.AdBaseUtils;

public class BaiduRewardVideoAdAdapter implements RewardVideoAd {

    private Context context;
    private AdSourceConfigBase config;
    private RewardVideoAdListener loadListener;
    /**
     * Replaced on each loadAd call. Before the first call it is null, so show does nothing and
     * getECpm uses the configured value.
     */
    private com.baidu.mobads.sdk.api.RewardVideoAd rewardVideoAd;
    /**
     * Read when each SDK event fires, so it can be set after loadAd but must be set before showing
     * to receive events.
     */
    private RewardAdInteractionListener interactiveListener;

    public BaiduRewardVideoAdAdapter(Context context, AdSourceConfigBase config, RewardVideoAdListener loadListener) {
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

    /**
     * Parses the SDK's eCPM string as a float. It uses the configured eCPM when there is no ad,
     * the string does not parse, or the value is not above zero; for example "8" gives 8.0 and "0"
     * gives config.getECpm().
     */
    @Override
    public float getECpm() {
        float price = 0f;
        if (rewardVideoAd != null) {
            try {
                price = Float.parseFloat(rewardVideoAd.getECPMLevel());
            } catch (Exception e) {

            }
        }
        if (price <= 0) {
            price = config.getECpm();
        }
        return price;
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(this);
    }

    @Override
    public boolean isReady() {
        return AdBaseUtils.isAdReady(this);
    }

    @Override
    public void loadAd() {
        rewardVideoAd = new com.baidu.mobads.sdk.api.RewardVideoAd(context, config.getCodeId(), new com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener() {


            @Override
            public void onAdShow() {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }


            @Override
            public void onAdClose(float v) {
                if (interactiveListener != null) {
                    interactiveListener.onAdClose();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                if (loadListener != null) {
                    // Load failures carry code -1 with the SDK's message.
                    loadListener.onError(-1, msg);
                }
            }

            @Override
            public void onAdLoaded() {
                if (loadListener != null) {
                    loadListener.onRewardVideoAdLoad(BaiduRewardVideoAdAdapter.this);
                }
            }

            @Override
            public void onRewardVerify(boolean valid) {
                if (interactiveListener != null) {
                    // The verify result is passed on with -1 and null for the other reward
                    // arguments.
                    interactiveListener.onRewardArrived(valid, -1, null);
                }
            }

            @Override
            public void playCompletion() {
                if (interactiveListener != null) {
                    interactiveListener.onVideoComplete();
                }
            }

            @Override
            public void onAdSkip(float v) {
                // The skip value from the SDK is dropped.
                if (interactiveListener != null) {
                    interactiveListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed video download is reported as a video error, while a successful one is
                // ignored.
                if (interactiveListener != null) {
                    interactiveListener.onVideoError();
                }
            }
        });
        // Starts loading. onAdLoaded or onAdFailed later reports the result.
        rewardVideoAd.load();
    }

    @Override
    public void setRewardListener(RewardAdInteractionListener rewardAdInteractionListener) {
        this.interactiveListener = rewardAdInteractionListener;
    }

    @Override
    public void show(Context activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show(activity);
        }
    }
}
