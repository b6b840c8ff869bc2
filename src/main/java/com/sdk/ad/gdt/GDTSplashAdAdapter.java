/*
 * Adapts a splash ad from the com.qq.e SDK to the app's SplashAd interface, with loading and
 * showing as separate steps. loadAd creates the SplashAD and calls fetchAdOnly, and the fetch
 * result goes to the load listener. showSplashView later displays the fetched ad in a container.
 * Exposure, click and dismissal go to the listener set with setSplashAdListener, which is read
 * when each callback fires.
 */
package com.sdk.ad.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.SplashAd;
import com.sdk.ad.core.AdBaseUtils;

public class GDTSplashAdAdapter implements SplashAd {

    private Context context;
    private AdSourceConfigBase config;
    private SplashAD splashAD;
    private SplashAdLoadListener loadListener;
    private SplashAdInteractiveListener interactiveListener;

    public GDTSplashAdAdapter(Context context, AdSourceConfigBase config, SplashAdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    @Override
    public void destroy() {

    }

    @Override
    public float getECpm() {
        // Falls back to config.getECpm() when nothing is loaded, the SDK call throws, or the price
        // is zero or less.
        float eCpm = 0;
        if (splashAD != null) {
            try {
                eCpm = splashAD.getECPM();
            } catch (Exception ex) {

            }
        }
        if (eCpm <= 0) {
            eCpm = config.getECpm();
        }
        return eCpm;
    }

    @Override
    public void loadAd() {
        SplashADListener adListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (interactiveListener != null) {
                    // Dismissal is reported as a close with -1 as the second argument.
                    interactiveListener.onSplashAdClose(GDTSplashAdAdapter.this, -1);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Without an AdError this reports -1 and "unknown" to the load listener.
                if (loadListener != null) {
                    int errorCode = -1;
                    String errorMsg = "unknown";
                    if (adError != null) {
                        errorCode = adError.getErrorCode();
                        errorMsg = adError.getErrorMsg();
                    }
                    loadListener.onSplashLoadFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                if (interactiveListener != null) {
                    interactiveListener.onSplashAdClick(GDTSplashAdAdapter.this);
                }
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {
                // The show event is driven by exposure, not by onADPresent, which is ignored.
                if (interactiveListener != null) {
                    interactiveListener.onSplashAdShow(GDTSplashAdAdapter.this);
                }
            }

            @Override
            public void onADLoaded(long l) {
                // The long argument is ignored, and success is reported as soon as the SDK calls
                // back.
                if (loadListener != null) {
                    loadListener.onSplashLoadSuccess(GDTSplashAdAdapter.this);
                }
            }
        };
        // Fetching without a container means nothing appears on screen until showSplashView
        // supplies one.
        splashAD = new SplashAD(context, config.getCodeId(), adListener);
        splashAD.fetchAdOnly();
    }


    @Override
    public void setSplashAdListener(SplashAdInteractiveListener interactiveListener) {
        this.interactiveListener = interactiveListener;
    }

    @Override
    public void showSplashView(ViewGroup splashContainer) {
        // Ignored before loadAd has created splashAD, or when no container is given.
        if (splashAD == null || splashContainer == null) {
            return;
        }
        splashAD.showAd(splashContainer);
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
