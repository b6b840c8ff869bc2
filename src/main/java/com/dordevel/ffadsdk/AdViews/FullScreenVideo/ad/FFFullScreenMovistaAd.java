/*
 * Loads and shows a full-screen interstitial video through the third-party SDK. loadAd splits the
 * union app id into an id and a key, initialises the SDK, builds a handler for the union ad id,
 * and registers a listener that turns each SDK event into the base class's report and callback
 * methods. showAd depends on the handler that loadAd creates, and it shows only when the handler
 * reports ready. Load failures and show failures both reach adError with code 10007.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenAd;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenListener;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenVideoAd;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

/**
 * Movista 全屏视频广告
 */
public class FFFullScreenMovistaAd extends FFFullScreenAd {
    /**
     * Created in loadAd and null until then; a showAd before loadAd throws a NullPointerException
     * on isReady, which showAd's catch only logs.
     */
    private MTGInterstitialVideoHandler interstitialVideoHandler;

    public FFFullScreenMovistaAd(Context context, int curLoadIndex, String curLoadAppId, String curLoadAdId, FFItemDataModel adData, FFFullScreenListener listener) {
        super(context, curLoadIndex, curLoadAppId, curLoadAdId, adData, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        // Both ids come from adData's union record, not from the curLoadAppId and curLoadAdId
        // passed to the constructor.
        final String appId = adData.getUnion().getUnAppId();
        final String adId = adData.getUnion().getUnAdId();
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        String mAppId;
        String mAppKey;
        // appId 格式为 "appId#appKey"
        int index = appId.indexOf("#");
        // Only the first '#' splits: "a#b" gives id "a" and key "b", "a#b#c" gives id "a" and key
        // "b#c", and a string with no '#' becomes the id with an empty key.
        if (index != -1) {
            mAppKey = appId.substring(index + 1);
            mAppId = appId.substring(0, index);
        } else {
            mAppId = appId;
            mAppKey = "";
        }

        Map<String, String> map = sdk.getMTGConfigurationMap(mAppId, mAppKey);
        // The SDK is given the application context rather than the possibly short-lived context of
        // this ad.
        sdk.init(map, context.getApplicationContext());
        interstitialVideoHandler = new MTGInterstitialVideoHandler(context, adId);
        interstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onVideoLoadSuccess(String s) {
                // The video cache is reported apart from the load success, which arrives through
                // onLoadSuccess.
                callOnFullScreenVideoCache();
            }

            @Override
            public void onLoadSuccess(String s) {
                // A load success is both recorded by the base class and sent on to the listener.
                adLoadSuccess();
                callAdLoaded();
            }

            @Override
            public void onVideoLoadFail(String s) {
                // The SDK's message becomes the error text, with -1 as the sub-code; onShowFail
                // builds the same error.
                adError(
                        new FFAdError(10007, sdkSn, -1, s));
            }

            @Override
            public void onAdShow() {
                adExposure();
                callOnAdShow();
            }

            @Override
            public void onShowFail(String s) {
                adError(
                        new FFAdError(10007, sdkSn, -1, s));
            }

            @Override
            public void onVideoAdClicked(String s) {
                callAdClick();
                adClick();
            }

            @Override
            public void onVideoComplete(String s) {
                callOnVideoComplete();
            }

            @Override
            public void onEndcardShow(String s) {

            }

            @Override
            public void onAdClose(boolean b) {
                callAdClose();
            }
        });
        // Results arrive only through the listener set above, so it has to be registered before
        // load is called.
        interstitialVideoHandler.load();

    }


    @Override
    public void showAd(Activity activity, FFFullScreenVideoAd.ScreenVideoAdInteractionListener listener) {
        super.showAd(activity, listener);
        try {
            // An ad that is not ready is only logged, and the listener is not told.
            if(interstitialVideoHandler.isReady()){
                interstitialVideoHandler.show();
            }else{
                FFAdLogger.e("Ad not Ready");
            }
        } catch (Exception e) {
            FFAdLogger.e("Exception error" + e.getMessage());
        }
    }

}
