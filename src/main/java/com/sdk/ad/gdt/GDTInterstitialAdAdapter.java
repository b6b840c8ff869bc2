/*
 * Wraps one interstitial ad from the ad SDK behind the InterstitialAd interface, in one of two
 * modes chosen by config.getAdPosType(). loadAd needs an Activity, builds the SDK ad and starts
 * either a template load or a full-screen load with matching video options. show must then use the
 * same mode's show call. Success reaches the load listener only when the SDK reports that the ad
 * has rendered. Exposure, click and close events go to the interaction listener, which is set
 * later.
 */
package com.sdk.ad.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.InterstitialAd;

public class GDTInterstitialAdAdapter implements InterstitialAd {
    private Context context;
    private AdSourceConfigBase config;
    private InterstitialAdLoadListener loadListener;
    private UnifiedInterstitialAD interstitialAD;
    private AdInteractionListener interactiveListener;

    public GDTInterstitialAdAdapter(Context context, AdSourceConfigBase config, InterstitialAdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public void destroy() {
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    /**
     * Returns the SDK's eCPM when it is positive, otherwise the configured value. The same
     * fallback covers a missing ad or an exception while reading it.
     */
    @Override
    public float getECpm() {
        float ecpm = 0f;
        if (interstitialAD != null) {
            try {
                ecpm = interstitialAD.getECPM();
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
        // Both load modes need an Activity, so any other context is rejected with code -1 before
        // an ad object exists.
        if (!(context instanceof Activity)) {
            if (loadListener != null) {
                loadListener.onError(-1, "context is must activity");
            }
            return;
        }

        interstitialAD = new UnifiedInterstitialAD((Activity) context, config.getCodeId(), new UnifiedInterstitialADListener() {
            // Receiving the ad is not reported yet; the load listener is told only at
            // onRenderSuccess.
            @Override
            public void onADReceive() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                // A null AdError becomes code -1 with message unknown.
                if (loadListener != null) {
                    int errorCode = -1;
                    String errMsg = "unknown";
                    if (adError != null) {
                        errorCode = adError.getErrorCode();
                        errMsg = adError.getErrorMsg();
                    }
                    loadListener.onError(errorCode, errMsg);
                }
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                if (interactiveListener != null) {
                    interactiveListener.onAdClose();
                }
            }

            // Load succeeds here, so an ad that was received but never rendered never reaches
            // onInterstitialAdLoad.
            @Override
            public void onRenderSuccess() {
                if (loadListener != null) {
                    loadListener.onInterstitialAdLoad(GDTInterstitialAdAdapter.this);
                }
            }

            // Render failure is reported as a load error with the fixed code -1, since this
            // callback carries no details.
            @Override
            public void onRenderFail() {
                if (loadListener != null) {
                    loadListener.onError(-1, "unknown");
                }
            }
        });
        // position type 7 loads a regular interstitial, anything else a full-screen one
        if (config.getAdPosType() == AdConstant.AD_POS_TYPE_INTERACTION_TEMPLATE) {
            // Template mode autoplays video muted and only on Wi-Fi, then loads with loadAD.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true)
                    .build();
            interstitialAD.setVideoOption(videoOption);
            interstitialAD.loadAD();
        } else {
            // Full-screen mode always autoplays with sound, in both the ad and its detail page,
            // and loads through loadFullScreenAD.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayMuted(false).setDetailPageMuted(false).setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            VideoOption videoOption = builder.build();
            interstitialAD.setVideoOption(videoOption);
            interstitialAD.loadFullScreenAD();
        }
    }

    @Override
    public void setInteractionListener(AdInteractionListener interactiveListener) {
        this.interactiveListener = interactiveListener;
    }

    /**
     * Nothing happens if loadAd never created an ad. The mode check mirrors loadAd: template ads
     * use show with or without an Activity. Full-screen ads are shown only when given an Activity
     * and are otherwise silently skipped.
     */
    @Override
    public void show(Context context) {
        if (interstitialAD != null) {
            if (config.getAdPosType() == AdConstant.AD_POS_TYPE_INTERACTION_TEMPLATE) {
                if (context instanceof Activity) {
                    interstitialAD.show((Activity) context);
                } else {
                    interstitialAD.show();
                }
            } else {
                if (context instanceof Activity) {
                    interstitialAD.showFullScreenAD((Activity) context);
                }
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
