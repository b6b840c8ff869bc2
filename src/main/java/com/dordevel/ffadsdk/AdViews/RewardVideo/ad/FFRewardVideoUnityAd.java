/*
 * Adapts Unity Ads to the reward video base class. loadAd registers a listener with UnityAds that
 * ignores events for other placements, except errors. It then either initializes the SDK and waits
 * for the ready callback, or checks readiness at once if the SDK is already set up. destroy
 * removes the listener again. showAd plays the placement when it is ready; otherwise, or on an
 * exception, it reports 10018 unless isClear is set.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.ffunityad.FFUnityadConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class FFRewardVideoUnityAd extends FFRewardVideoAd {

    /**
     * Kept so that destroy removes the same listener object that loadAd added.
     */
    private IUnityAdsListener listener;
    /**
     * Set by loadAd and compared with the placement name that each callback receives. showAd also
     * reads it.
     */
    private String placementId;

    public FFRewardVideoUnityAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adInfo, FFRewardVideoListener listener) {
        super(context, curIndex, appId, adId, adInfo, listener);
    }

    @Override
    protected void destroy() {
        super.destroy();
        // The listener is null if destroy runs before loadAd, and then nothing is removed.
        if(listener != null){
            UnityAds.removeListener(listener);
        }
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        String appID = adData.getUnion().getUnAppId();
        placementId = adData.getUnion().getUnAdId();
        listener = new IUnityAdsExtendedListener() {

            @Override
            public void onUnityAdsReady(String s) {
                // Events naming another placement are ignored, since the same listener can be told
                // about other placements.
                if(placementId.equals(s)){
                    adLoadSuccess();
                    callADLoad();
                    callVideoCached();
                }
            }

            @Override
            public void onUnityAdsStart(String s) {
                if(placementId.equals(s)){
                    adExposure();
                    callADExpose();
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                // Unlike the other callbacks, errors are not filtered by placement, so an error
                // for any placement fails this ad.
                adError(new FFAdError(10007,sdkSn,-1,s));
            }

            @Override
            public void onUnityAdsClick(String s) {
                if(placementId.equals(s)){
                    adClick();
                    callADClick();
                }
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                if(!placementId.equals(s))
                    return;

                // COMPLETED reports completion and the reward. SKIPPED reports completion without
                // a reward. Any other state fails the ad with 10007.
                switch (finishState){
                    case COMPLETED:
                        callVideoComplete();
                        callReward();
                        break;
                    case SKIPPED:
                        callVideoComplete();
                        break;
                    default:
                        adError(new FFAdError(10007,sdkSn,-1,s));
                        break;
                }
            }

            @Override
            public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {

            }
        };
        // Registering before initialization lets this listener receive the ready event that
        // follows it.
        UnityAds.addListener(listener);
        if(!FFUnityadConfig.isInit()){
            // Unity Ads can only be initialized with an Activity
            if(context instanceof Activity)
                FFUnityadConfig.init((Activity) context,appID);
            else adError(new FFAdError(10007,sdkSn,-1,"unityad needs an Activity"));
        }else if(UnityAds.isReady(placementId)){
            // When the SDK is already initialized and this placement is ready, success is reported
            // here directly rather than through a callback.
            adLoadSuccess();
            callADLoad();
            callVideoCached();
        }else{
            // If the SDK is initialized but the placement is not ready, the load fails with 10018,
            // using the two-argument FFAdError form without sdkSn.
            adError(new FFAdError(10018,"ad not ready"));
        }
    }

    public void showAd(Activity activity) {
        try {
            // UnityAds.show is called only for a placement that reports ready.
            if (UnityAds.isReady(placementId)) {
                UnityAds.show(activity,placementId);
            } else {
                if (rewardVideoListener != null && !isClear) {
                    rewardVideoListener.onError(10018, "ad not ready");
                }
            }
        } catch (Exception e) {
            // An exception from isReady or show is reported like a not-ready ad and then logged.
            if (rewardVideoListener != null && !isClear) {
                rewardVideoListener.onError(10018, "ad not ready");
            }
            FFAdLogger.e("showAd error"+e.getMessage());
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }
}
