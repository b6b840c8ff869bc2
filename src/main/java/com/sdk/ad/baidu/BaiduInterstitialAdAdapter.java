/*
 * Presents a Baidu express interstitial through the InterstitialAd interface. loadAd creates the
 * SDK ad and attaches a listener. That listener sends load success and both kinds of failure to
 * the load listener, and exposure, click and close to the interaction listener. loadAd then starts
 * loading. show displays the ad in an Activity, and destroy releases the SDK object.
 */
package com.sdk.ad.baidu;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.InterstitialAd;

public class BaiduInterstitialAdAdapter implements InterstitialAd {

    private Context context;
    private AdSourceConfigBase config;
    private InterstitialAdLoadListener loadListener;
    /**
     * Set in loadAd. While it is null, show and destroy do nothing and getECpm returns the
     * configured value.
     */
    private ExpressInterstitialAd interstitialAd;
    private AdInteractionListener interactiveListener;

    public BaiduInterstitialAdAdapter(Context context, AdSourceConfigBase config,
            InterstitialAdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    @Override
    public float getECpm() {
        // An unparsable or non-positive level from the SDK falls back to config.getECpm(); for
        // example, a level of "0" returns the configured eCPM.
        float ecpm = 0;
        if (interstitialAd != null) {
            try {
                ecpm = Float.parseFloat(interstitialAd.getECPMLevel());
            } catch (Exception e) {
            }
        }
        if (ecpm <= 0) {
            ecpm = config.getECpm();
        }
        return ecpm;

    }

    @Override
    public void loadAd() {
        interstitialAd = new ExpressInterstitialAd(context, config.getCodeId());
        // The listener is attached before load is called so that load results reach it.
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADExposureFailed() {

            }

            @Override
            public void onADExposed() {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }

            @Override
            public void onADLoaded() {
                if (loadListener != null) {
                    loadListener.onInterstitialAdLoad(BaiduInterstitialAdAdapter.this);
                }
            }

            @Override
            public void onAdClick() {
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
            public void onAdFailed(int code, String msg) {
                // onAdFailed and onNoAd both report through onError with the SDK's code and
                // message, so the caller cannot tell them apart.
                if (loadListener != null) {
                    loadListener.onError(code, msg);
                }
            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int code, String msg) {
                if (loadListener != null) {
                    loadListener.onError(code, msg);
                }
            }
        });

        interstitialAd.load();
    }

    @Override
    public void setInteractionListener(AdInteractionListener listener) {
        // Read at callback time, so it can be set after loadAd as long as it is set before the ad
        // is shown.
        interactiveListener = listener;
    }

    @Override
    public void show(Context context) {
        if (interstitialAd != null) {
            // A non-Activity context makes show return silently.
            if (context instanceof Activity) {
                interstitialAd.show((Activity) context);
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
