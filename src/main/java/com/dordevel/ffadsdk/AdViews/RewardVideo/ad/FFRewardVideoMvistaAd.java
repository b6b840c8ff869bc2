/*
 * Reward video ad backed by the Mintegral SDK. loadAd initialises the SDK from the union's app id,
 * creates a handler for the union ad id and registers a listener. That listener turns SDK events
 * into the base hooks (adLoadSuccess, adExposure, adClick, adError) and the FFRewardVideoAd call*
 * methods. A show waits until onVideoLoadSuccess marks the video cached, and showAd plays it only
 * if the handler reports ready. onPause and onResume do nothing.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import java.util.Map;

public class FFRewardVideoMvistaAd extends FFRewardVideoAd {
    private MTGRewardVideoHandler rewardVideoHandler;

    public FFRewardVideoMvistaAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFRewardVideoListener interactionListener) {
        super(context, curIndex, appId, adId, adData, interactionListener);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    @Override
    protected void loadAd() {
        super.loadAd();
        // unAppId feeds SDK initialisation, while unAdId becomes the ad unit id passed to the
        // handler.
        String appId = adData.getUnion().getUnAppId();
        String appKey = adData.getUnion().getUnAdId();


        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        // the union app id may carry the app key after a '#'
        int index = appId.indexOf("#");

        String unAppKey = "";
        // Example: "12345#abcd" gives appId "12345" and unAppKey "abcd". Without '#', the key
        // stays empty and appId is used whole.
        if (index != -1) {
            unAppKey = appId.substring(index + 1);
            appId = appId.substring(0, index);
        }

        Map<String, String> map = sdk.getMTGConfigurationMap(appId, unAppKey);
        // The SDK is initialised with the application context on every load, before the handler is
        // created.
        sdk.init(map, context.getApplicationContext());


        rewardVideoHandler = new MTGRewardVideoHandler(context, appKey);
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String adUnitID) {
                // The base hook runs before the listener's onADLoad.
                adLoadSuccess();
                callADLoad();
            }

            @Override
            public void onVideoLoadSuccess(String adUnitID) {
                // Only this event marks the ad loaded, and it runs any show requested before
                // caching.
                callVideoCached();
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                // Video load failures and show failures both report code 10007.
                adError(new FFAdError(
                        10007,
                        sdkSn,
                        -1,
                        errorMsg
                ));

            }

            @Override
            public void onAdShow() {
                adExposure();
                callADExpose();
            }

            @Override
            public void onShowFail(String errorMsg) {
                // Sent straight to the listener with the same code 10007 that showAd uses for its
                // own failures.
                if (rewardVideoListener != null && !isClear) {
                    rewardVideoListener.onError(10007, errorMsg);
                }

            }

            @Override
            public void onAdClose(boolean isCompleteView, String RewardInfo, float RewardAmount) {
                // The completion flag and reward details from the SDK are ignored. The reward is
                // granted in onVideoComplete.
                callADClose();
            }

            @Override
            public void onVideoComplete(String adUnitID) {
                // Every completed video grants the reward, after the complete callback.
                callVideoComplete();
                callReward();
            }

            @Override
            public void onEndcardShow(String adUnitID) {

            }

            @Override
            public void onVideoAdClicked(String adUnitID) {
                adClick();
                callADClick();
            }
        });

        // The load starts only after the listener is set, so no SDK event arrives without a
        // handler.
        rewardVideoHandler.load();

    }

    @Override
    public void showAd(Activity activity) {
        try {
            // If the handler is not ready, or the SDK throws, the call is logged and reported to
            // the listener's onError. adError would not reach it: the load has already succeeded.
            if (rewardVideoHandler.isReady()) {
                rewardVideoHandler.show("1");
            } else {
                FFAdLogger.e("Ad not Ready");
                if (rewardVideoListener != null && !isClear) {
                    rewardVideoListener.onError(10007, "Ad not Ready");
                }
            }
        } catch (Exception e) {
            FFAdLogger.e("Exception error" + e.getMessage());
            if (rewardVideoListener != null && !isClear) {
                rewardVideoListener.onError(10007, "Exception error" + e.getMessage());
            }
        }
    }
}
