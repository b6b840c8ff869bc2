/*
 * Serves a full-screen video ad through the Sigmob SDK's shared WindFullScreenVideoAd instance.
 * loadAd initializes Sigmob once with the union app id, installs a listener that maps every Sigmob
 * callback onto this ad's load, exposure, click, close, completion, cache and error reports, and
 * then requests the union placement. showAd plays the ad only if Sigmob reports the stored
 * request's placement as ready. loadAd has to run first because it creates the request that showAd
 * reads.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenAd;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenListener;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenVideoAd;
import com.dordevel.ffadsdk.AdViews.ffsigmob.FFSigmobConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

public class FFFullScreenSMobAd extends FFFullScreenAd {
    /**
     * Created in loadAd and reused by showAd for the readiness check and the show call; before
     * loadAd it is null, and the resulting exception inside showAd's try is only logged.
     */
    private WindFullScreenAdRequest rewardAdRequest;

    public FFFullScreenSMobAd(Context context, int index, String appId, String adPlacementId, FFItemDataModel adData, FFFullScreenListener listener) {
        super(context, index, appId, adPlacementId, adData, listener);
    }


    @Override
    protected void loadAd() {
        super.loadAd();
        String appId = adData.getUnion().getUnAppId();
        String adPlacement = adData.getUnion().getUnAdId();
        // The isInit flag keeps Sigmob from being initialized again on later loads.
        if (!FFSigmobConfig.isInit()) {
            FFSigmobConfig.init(context, appId);
        }
        WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        windFullScreenVideoAd.setWindFullScreenVideoAdListener(new WindFullScreenVideoAdListener() {

            @Override
            public void onFullScreenVideoAdLoadSuccess(String s) {
                adLoadSuccess();
                callAdLoaded();
            }

            @Override
            public void onFullScreenVideoAdLoadError(WindAdError windAdError, String s) {
                // Load and play errors are both wrapped as 10007 with sdkSn and Sigmob's own error
                // code, and Sigmob's string argument becomes the message.
                adError(new FFAdError(10007, sdkSn, windAdError.getErrorCode(), s));
            }

            @Override
            public void onFullScreenVideoAdPlayStart(String s) {
                adExposure();
                callOnAdShow();
            }

            @Override
            public void onFullScreenVideoAdPlayEnd(String s) {
                callOnVideoComplete();
            }

            @Override
            public void onFullScreenVideoAdClicked(String s) {
                callAdClick();
                adClick();
            }

            @Override
            public void onFullScreenVideoAdClosed(String s) {
                callAdClose();
            }

            @Override
            public void onFullScreenVideoAdPlayError(WindAdError windAdError, String s) {
                adError(new FFAdError(10007, sdkSn, windAdError.getErrorCode(), s));
            }

            @Override
            public void onFullScreenVideoAdPreLoadSuccess(String placementId) {
                // Sigmob's preload success is what this SDK reports as the video being cached.
                callOnFullScreenVideoCache();
            }

            @Override
            public void onFullScreenVideoAdPreLoadFail(String placementId) {
                // Preload failure gives no error object, so -1 stands in for the code and the
                // placement id becomes the message.
                adError(new FFAdError(10007, sdkSn, -1, placementId));

            }
        });

        rewardAdRequest = new WindFullScreenAdRequest(adPlacement, null, null);

        // The result arrives only through the listener set above, either as load success or as
        // load error.
        windFullScreenVideoAd.loadAd(rewardAdRequest);

    }


    @Override
    public void showAd(Activity activity, FFFullScreenVideoAd.ScreenVideoAdInteractionListener adListener) {
        super.showAd(activity, adListener);
        WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        try {
            // When the placement is not ready, showAd only logs and sends no callback to the
            // listener.
            if (windFullScreenVideoAd.isReady(rewardAdRequest.getPlacementId())) {
                windFullScreenVideoAd.show(activity, rewardAdRequest);
            } else {
                FFAdLogger.e("Ad not Ready");
            }
        } catch (Exception e) {
            // Any exception thrown by Sigmob is logged and never reaches the ad listener.
            FFAdLogger.e("Exception error" + e.getMessage());
        }
    }
}
