/*
 * Adapts a rewarded video ad from the com.qq.e SDK to the app's RewardVideoAd interface. loadAd
 * creates the SDK ad in rewardVideoAD and starts fetching. SDK callbacks report load success and
 * errors to the listener given to the constructor. Exposure, reward, click, completion and close
 * go to the listener set by setRewardListener. show plays the ad held in the same field that
 * getECpm reads its price from.
 */
package com.sdk.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.core.AdBaseUtils;

import java.util.Map;

public class GDTRewardVideoAdAdapter implements RewardVideoAd {

    /**
     * Used only to create the SDK ad in loadAd. show receives its own context for display.
     */
    private Context context;
    private AdSourceConfigBase config;

    private RewardVideoAD rewardVideoAD;

    private RewardVideoAdListener loadListener;
    private RewardAdInteractionListener interactiveListener;

    public GDTRewardVideoAdAdapter(Context context, AdSourceConfigBase config, RewardVideoAdListener listener) {
        this.context = context;
        this.config = config;
        this.loadListener = listener;
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return this.config;
    }

    @Override
    public void destroy() {

    }

    @Override
    public float getECpm() {
        float eCpm = 0;
        // Falls back to config.getECpm() when nothing is loaded, the SDK call throws, or the price
        // is zero or less.
        if (rewardVideoAD != null) {
            try {
                eCpm = rewardVideoAD.getECPM();
            } catch (Exception ex) {
            }
        }
        if (eCpm <= 0) {
            eCpm = config.getECpm();
        }
        return eCpm;
    }

    @Override
    public void loadAd() {
        // Both listener fields are read when each callback fires, so setRewardListener may be
        // called after loadAd.
        RewardVideoADListener adListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                if (loadListener != null) {
                    loadListener.onRewardVideoAdLoad(GDTRewardVideoAdAdapter.this);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            // The show event comes from exposure, while onADShow above is ignored.
            @Override
            public void onADExpose() {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (interactiveListener != null) {
                    // The bundle holds "adType" set to "gdt" plus every reward entry converted to
                    // a string by concatenation, so a null value becomes "null". A map entry keyed
                    // "adType" would overwrite the first value. The arrival is passed on with true
                    // and -1.
                    Bundle bundle = new Bundle();
                    bundle.putString("adType", "gdt");
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        bundle.putString(entry.getKey(), "" + entry.getValue());
                    }
                    interactiveListener.onRewardArrived(true, -1, bundle);
                }
            }

            @Override
            public void onADClick() {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (interactiveListener != null) {
                    interactiveListener.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                if (interactiveListener != null) {
                    interactiveListener.onAdClose();
                }
            }

            @Override
            public void onError(AdError adError) {
                if (loadListener != null) {
                    // Without an AdError this reports -1 and "unknown". Every SDK error goes to
                    // the load listener, whenever it occurs.
                    int errorCode = -1;
                    String errorMsg = "unknown";
                    if (adError != null) {
                        errorCode = adError.getErrorCode();
                        errorMsg = adError.getErrorMsg();
                    }
                    loadListener.onError(errorCode, errorMsg);
                }
            }
        };

        // Each loadAd replaces rewardVideoAD, so show and getECpm act on the newest request.
        rewardVideoAD = new RewardVideoAD(context,
                config.getCodeId(),
                adListener);

        rewardVideoAD.loadAD();
    }

    @Override
    public void setRewardListener(RewardAdInteractionListener listener) {
        this.interactiveListener = listener;
    }

    @Override
    public void show(Context context) {
        // Does nothing before loadAd. An Activity context is passed to the SDK; any other context
        // uses the no-argument showAD.
        if (null != rewardVideoAD) {
            if (context instanceof Activity) {
                rewardVideoAD.showAD((Activity) context);
            } else {
                rewardVideoAD.showAD();
            }
        }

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
