/*
 * Wraps a KsAdSDK splash ad behind the SplashAd interface. loadAd builds a scene from the config's
 * code id and asks the SDK's load manager for a splash ad. On success it stores the ad's eCPM,
 * builds its view up front, then reports success to the load listener. The view's interaction
 * callbacks forward to whichever interactive listener is set when they fire, so
 * setSplashAdListener may be called after loading. showSplashView moves the stored view into the
 * caller's container and does nothing until a load has succeeded.
 */
package com.sdk.ad.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.util.UIUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.SplashAd;

public class KSSplashAdAdapter implements SplashAd {

    private Context context;
    private AdSourceConfigBase config;
    private SplashAdLoadListener loadListener;
    private SplashAdInteractiveListener interactiveListener;
    /**
     * View built from the loaded ad; it stays null until onSplashScreenAdLoad runs, which makes
     * showSplashView a no-op before then.
     */
    private View adView;
    /**
     * eCPM reported by the loaded ad; it stays 0 before a load, so getECpm answers with the config
     * value.
     */
    private int cpm;

    public KSSplashAdAdapter(Context context, AdSourceConfigBase adConfig, SplashAdLoadListener listener) {
        this.context = context;
        this.config = adConfig;
        this.loadListener = listener;
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    @Override
    public float getECpm() {
        // Uses the configured eCPM until a loaded ad supplies its own. A loaded value of 0 or less
        // also falls back to the config.
        return cpm <= 0 ? config.getECpm() : cpm;
    }

    @Override
    public void loadAd() {
        SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
        // Shake interaction is turned off for this splash request.
        splashAdExtraData.setDisableShakeStatus(true);
        // Long.decode accepts decimal ids and also 0x-prefixed hex, so "0x10" becomes 16; a
        // non-numeric code id throws NumberFormatException here, before any listener is called.
        long codeId = Long.decode(config.getCodeId());
        KsScene scene = new KsScene.Builder(codeId).setSplashExtraData(splashAdExtraData).build();
        // Without a load manager the SDK cannot request, so the load fails at once with the
        // generic AD_ERR_FAILED code and message.
        if (KsAdSDK.getLoadManager() == null) {
            if (loadListener != null)
                loadListener.onSplashLoadFail(AdConstant.Error.AD_ERR_FAILED.getCode(), AdConstant.Error.AD_ERR_FAILED.getMsg());
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (loadListener != null) {
                    loadListener.onSplashLoadFail(code, msg);
                }
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                // The eCPM is stored before the view is built, so getECpm reflects the loaded ad
                // from this point on.
                cpm = ksSplashScreenAd.getECPM();
                // The view is built with the application context rather than the caller's context;
                // each interaction callback reads interactiveListener at the moment it fires.
                adView=ksSplashScreenAd.getView(context.getApplicationContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdShowError(int code, String msg) {

                    }

                    @Override
                    public void onAdClicked() {
                        if(interactiveListener!=null){
                            interactiveListener.onSplashAdClick(KSSplashAdAdapter.this);
                        }
                    }

                    @Override
                    public void onAdShowStart() {
                        if(interactiveListener!=null){
                            interactiveListener.onSplashAdShow(KSSplashAdAdapter.this);
                        }
                    }

                    @Override
                    public void onAdShowEnd() {
                        if(interactiveListener!=null){
                            // Close reason 2 marks a splash that ran to its end; onSkippedAd below
                            // passes 1 for a skip.
                            interactiveListener.onSplashAdClose(KSSplashAdAdapter.this,2);
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        if(interactiveListener!=null){
                            interactiveListener.onSplashAdClose(KSSplashAdAdapter.this,1);
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {

                    }
                });
                // Success is reported only after adView is set, so the listener may call
                // showSplashView right away.
                if (loadListener != null) {
                    loadListener.onSplashLoadSuccess(KSSplashAdAdapter.this);
                }
            }
        });
    }

    @Override
    public void setSplashAdListener(SplashAdInteractiveListener listener) {
        this.interactiveListener = listener;
    }

    @Override
    public void showSplashView(ViewGroup container) {
        // The view and the container must both be present; otherwise the call is ignored.
        if (adView != null && container != null) {
            // A View can have only one parent, and addView throws if it still has one, so the view
            // is detached from any earlier container first.
            UIUtils.removeFromParent(adView);
            // The container is cleared so the splash is its only child and fills it in both
            // directions.
            container.removeAllViews();
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(adView);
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

    @Override
    public void destroy() {
    }

}
