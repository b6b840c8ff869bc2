/*
 * Adapts an InMobi interstitial to the reward video base class. loadAd reads the app and placement
 * ids from adData's union entry and initializes the InMobi config only if it is not yet set up. It
 * then builds an InMobiInterstitial whose listener forwards SDK events to the base class's
 * tracking and callback methods, and starts the request. showAd plays the ad once the interstitial
 * is ready. Otherwise, or on any exception, it reports error 10018 to the listener unless isClear
 * is set.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.ffinmobi.FFInmobiConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class FFRewardVideoInmobiAd extends FFRewardVideoAd {

    /**
     * Created by loadAd and read by showAd. If showAd runs before loadAd, isReady throws a
     * NullPointerException, which the catch there reports as error 10018.
     */
    private InMobiInterstitial interstitialAd;

    public FFRewardVideoInmobiAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adInfo, FFRewardVideoListener listener) {
        super(context, curIndex, appId, adId, adInfo, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        String appID = adData.getUnion().getUnAppId();
        String pid = adData.getUnion().getUnAdId();
        // Only the first load initializes the InMobi config; later loads reuse it.
        if(!FFInmobiConfig.isInit()){
            FFInmobiConfig.init(context, appID);
        }
        // The placement id must be a decimal number, because Long.parseLong throws
        // NumberFormatException otherwise, and nothing in this method catches it.
        interstitialAd = new InMobiInterstitial(context, Long.parseLong(pid), new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                // A successful load is both tracked and reported, and the cached callback fires at
                // the same moment because the interstitial's content is already loaded.
                adLoadSuccess();
                callADLoad();
                callVideoCached();
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                // Error 10007 uses 0 as the sub-code and joins the SDK status code name and
                // message with a space.
                adError(new FFAdError(10007,sdkSn,0,inMobiAdRequestStatus.getStatusCode().toString()+" "+inMobiAdRequestStatus.getMessage()));
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                // Exposure is counted when the ad is shown, not when it loads.
                adExposure();
                callADExpose();
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                adError(new FFAdError(10016,sdkSn,0,"inmobi reward displayfailed"));
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                // Dismissal only notifies the caller; no tracking call is made.
                callADClose();
            }

            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                adClick();
                callADClick();
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                // Unlocking the reward counts as the video finishing, so completion and reward are
                // reported together.
                callVideoComplete();
                callReward();
            }
        });
        interstitialAd.load();
    }

    public void showAd(Activity activity) {
        try {
            // Showing only when isReady is true keeps an unfinished or failed load from being
            // shown.
            if(interstitialAd.isReady()) {
                interstitialAd.show();
            }else {
                if (rewardVideoListener != null && !isClear) {
                    rewardVideoListener.onError(10018, "ad not ready");
                }
            }
        } catch (Exception e) {
            // An exception from isReady or show is reported like a not-ready ad, and is also
            // logged.
            if (rewardVideoListener != null && !isClear) {
                rewardVideoListener.onError(10018, "ad not ready");
            }
            FFAdLogger.e("Exception error"+e.getMessage());
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }
}
