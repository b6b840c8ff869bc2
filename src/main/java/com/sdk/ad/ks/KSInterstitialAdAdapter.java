/*
 * Presents a KS interstitial ad through the mediation InterstitialAd interface, the format chosen
 * for template interaction positions. loadAd fetches through the SDK load manager and keeps the
 * first ad; show requires that ad and an Activity, then maps the SDK's click, show and
 * page-dismiss callbacks to the interaction listener before calling showInterstitialAd. Unlike the
 * full-screen adapter, show is reported from the SDK's own onAdShow callback rather than posted by
 * this class.
 */
package com.sdk.ad.ks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.InterstitialAd;

import java.util.List;

public class KSInterstitialAdAdapter implements InterstitialAd {
    private Context context;
    private AdSourceConfigBase config;
    private InterstitialAdLoadListener loadListener;
    /**
     * The loaded interstitial ad; null until onInterstitialAdLoad delivers a non-empty list.
     */
    private KsInterstitialAd interstitialAd;
    private AdInteractionListener interactiveListener;

    public KSInterstitialAdAdapter(Context context, AdSourceConfigBase config, InterstitialAdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    @Override
    public float getECpm() {
        float ecpm = 0;
        if (interstitialAd != null) {
            ecpm = interstitialAd.getECPM();
        }

        return ecpm <= 0 ? config.getECpm() : ecpm;
    }

    @Override
    public void loadAd() {
        // Long.decode runs first, so an unparsable code ID throws before the load-manager check.
        KsScene scene = new KsScene.Builder(Long.decode(config.getCodeId())).build();
        // Without a load manager the request ends with AD_ERR_FAILED and no SDK call.
        if (KsAdSDK.getLoadManager() == null) {
            if (loadListener != null) {
                loadListener.onError(AdConstant.Error.AD_ERR_FAILED.getCode(), AdConstant.Error.AD_ERR_FAILED.getMsg());
            }
            return;
        }

        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (loadListener != null) {
                    loadListener.onError(code, msg);
                }
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // A null or empty list is reported as AD_ERR_NO_AD and leaves interstitialAd null.
                if (list == null || list.size() <= 0) {
                    if (loadListener != null) {
                        loadListener.onError(AdConstant.AD_ERR_NO_AD, "no data");
                    }
                    return;
                }

                interstitialAd = list.get(0);
                if (loadListener != null) {
                    loadListener.onInterstitialAdLoad(KSInterstitialAdAdapter.this);
                }
            }
        });
    }

    @Override
    public void setInteractionListener(AdInteractionListener listener) {
        this.interactiveListener = listener;
    }

    @Override
    public void show(Context context) {
        if (interstitialAd == null || !(context instanceof Activity)) return;
        // interactiveListener is read when each event fires, so it can be replaced after show is
        // called.
        interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }

            @Override
            public void onAdShow() {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onPageDismiss() {
                if (interactiveListener != null) {
                    interactiveListener.onAdClose();
                }
            }

            @Override
            public void onVideoPlayStart() {
                
            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError(int code, int extra) {
            }

            @Override
            public void onSkippedAd() {
                
            }
        });
        // Default play settings; no builder options are applied.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .build();
        interstitialAd.showInterstitialAd((Activity) context, playConfig);
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isReady() {
        return AdBaseUtils.isAdReady(this);
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(this);
    }
}
