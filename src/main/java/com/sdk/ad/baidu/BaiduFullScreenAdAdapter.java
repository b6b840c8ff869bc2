/*
 * Presents a Baidu full-screen video ad through the InterstitialAd interface. loadAd creates the
 * SDK ad with one listener. That listener sends load results to the load listener and show, click
 * and close events to the interaction listener. show plays the ad in an Activity once it is
 * loaded.
 */
package com.sdk.ad.baidu;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.InterstitialAd;

public class BaiduFullScreenAdAdapter implements InterstitialAd {

    private AdSourceConfigBase config;
    private Context context;
    private InterstitialAdLoadListener loadListener;
    /**
     * Created in loadAd. Until then getECpm returns the configured value and show does nothing.
     */
    private FullScreenVideoAd interstitialAd;
    private AdInteractionListener interactiveListener;

    public BaiduFullScreenAdAdapter(Context context, AdSourceConfigBase config,
            InterstitialAdLoadListener loadListener) {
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

    @Override
    public float getECpm() {
        // Same fallback as the feed adapter: an unparsable or non-positive level from the SDK is
        // replaced by the configured eCPM.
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
        interstitialAd = new FullScreenVideoAd(context, config.getCodeId(), new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }

            // This SDK failure callback carries no code, so -1 is reported along with the message.
            @Override
            public void onAdFailed(String msg) {
                if (loadListener != null) {
                    loadListener.onError(-1, msg);
                }
            }

            @Override
            public void onAdClick() {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }

            // Skip and play-completion events are not forwarded to the interaction listener.
            @Override
            public void onAdSkip(float v) {
            }

            @Override
            public void onAdClose(float v) {
                if (interactiveListener != null) {
                    interactiveListener.onAdClose();
                }
            }

            @Override
            public void onAdLoaded() {
                if (loadListener != null) {
                    loadListener.onInterstitialAdLoad(BaiduFullScreenAdAdapter.this);
                }
            }

            @Override
            public void playCompletion() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });
        // The listener is passed to the constructor, so it is in place before load starts.
        interstitialAd.load();
    }

    @Override
    public void setInteractionListener(AdInteractionListener listener) {
        interactiveListener = listener;
    }

    @Override
    public void show(Context context) {
        if (interstitialAd != null) {
            // Showing needs an Activity. Any other context, or an ad that was never loaded, makes
            // show return without doing anything or notifying a listener.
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
