/*
 * Wraps a single banner view from the ad SDK behind the BannerAd interface. loadAd needs an
 * Activity context and creates the view with the configured code id. The SDK's load, error,
 * exposure, click and close events go to the load listener, the render listener or the dislike
 * callback. The render and dislike listeners are set after construction, and only events that
 * arrive after they are set reach them. render simply hands the already loaded view to the render
 * listener.
 */
package com.sdk.ad.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.util.ThreadUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.BannerAd;
import com.sdk.ad.core.NativeAd;

public class GDTBannerAdAdapter implements BannerAd {
    private Context context;
    private AdSourceConfigBase config;
    private BannerAdLoadListener loadListener;
    private ExpressRenderListener interactiveListener;
    private UnifiedBannerView bannerView;
    private NativeAd.DislikeInteractionCallback dislikeInteractionCallback;

    public GDTBannerAdAdapter(Context context, AdSourceConfigBase config, BannerAdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    /**
     * Prefers the price reported by the loaded view. A missing view, an exception, or a value of 0
     * or below falls back to the configured eCPM, so a view reporting -1 yields config.getECpm().
     */
    @Override
    public float getECpm() {
        float ecpm = 0f;
        if (bannerView != null) {
            try {
                ecpm = bannerView.getECPM();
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
        // The banner view constructor needs an Activity, so any other context fails at once with
        // code -1 and no view is created.
        if (!(context instanceof Activity)) {
            if (loadListener != null) {
                loadListener.onError(-1, "context is must activity");
            }
            return;
        }
        bannerView = new UnifiedBannerView((Activity) context, config.getCodeId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (loadListener != null) {
                    // A null AdError is reported as code -1 with message unknown.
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
            public void onADReceive() {
                if (loadListener != null) {
                    loadListener.onBannerAdLoad(GDTBannerAdAdapter.this);
                }
            }

            @Override
            public void onADExposure() {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }

            @Override
            public void onADClosed() {
                // A close is passed on as a dislike selection with index -1 and empty text.
                if (dislikeInteractionCallback != null) {
                    dislikeInteractionCallback.onSelected(-1, "");
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClicked() {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }
        });
        bannerView.setRefresh(0);

        bannerView.loadAD();
    }

    @Override
    public void render(Context context) {
        // No render call is made on the view. Success is posted to the UI thread with no delay,
        // and the banner view is handed over as is.
        ThreadUtils.postOnUiThread(() -> interactiveListener.onRenderSuccess(bannerView), 0);
    }

    @Override
    public void setDislikeCallback(NativeAd.DislikeInteractionCallback dislikeInteractionCallback) {
        this.dislikeInteractionCallback = dislikeInteractionCallback;
    }

    @Override
    public void setExpressRenderListener(ExpressRenderListener interactiveListener) {
        this.interactiveListener = interactiveListener;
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
