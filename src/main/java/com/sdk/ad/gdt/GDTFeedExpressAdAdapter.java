/*
 * Wraps one native express ad view from the ad SDK behind the FeedExpressAd interface. loadAd
 * requests config.getAdCount() ads sized from the config, keeps the first view returned and hands
 * this adapter to the load listener. render then asks that view to draw itself. The SDK's render,
 * exposure, click and close callbacks go to the render listener and dislike callback, which are
 * set after construction. Feed video autoplays only on Wi-Fi and starts muted.
 */
package com.sdk.ad.gdt;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.NativeAd;

import java.util.List;

public class GDTFeedExpressAdAdapter implements FeedExpressAd {
    private Context context;
    private AdSourceConfigBase config;
    private FeedAdLoadListener loadListener;
    private ExpressRenderListener interactiveListener;
    private NativeAd.DislikeInteractionCallback dislikeInteractionCallback;
    private NativeExpressADView nativeExpressADView;

    public GDTFeedExpressAdAdapter(Context context, AdSourceConfigBase config, FeedAdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    /**
     * Width and height go to ADSize unchanged from the config, with no checks or defaults applied.
     */
    private ADSize getAdSize(AdSourceConfigBase config) {
        int width = config.getAdWidth();
        int height = config.getAdHeight();

        return new ADSize(width, height);
    }

    @Override
    public void destroy() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    /**
     * Uses the view's own eCPM when it is positive. With no view yet, an exception, or a result of
     * 0 or below, the configured eCPM is returned instead.
     */
    @Override
    public float getECpm() {
        float ecpm = 0f;
        if (nativeExpressADView != null) {
            try {
                ecpm = nativeExpressADView.getECPM();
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
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, getAdSize(config),
                config.getCodeId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // A null or empty list counts as no fill and is reported as AD_ERR_NO_AD with
                // message no data.
                if (list == null || list.isEmpty()) {
                    if (loadListener != null) {
                        loadListener.onError(AdConstant.AD_ERR_NO_AD, "no data");
                    }
                    return;
                }
                // Only the first view is kept. Config can request several ads, and the others are
                // destroyed here since this adapter never refers to them again.
                nativeExpressADView = list.get(0);
                for (int i = 1; i < list.size(); i++) {
                    list.get(i).destroy();
                }
                // The adapter itself is handed over, not the view; the caller later calls render
                // to draw it.
                loadListener.onFeedAdLoad(GDTFeedExpressAdAdapter.this);
            }

            // The callback's own view parameter is not used, and failure is reported with the
            // shared render-failed code and message.
            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                if (interactiveListener != null) {
                    interactiveListener.onRenderFail(AdConstant.Error.AD_ERR_RENDER_FAILED.getCode(),
                            AdConstant.Error.AD_ERR_RENDER_FAILED.getMsg());
                }
            }

            // The render listener receives the view passed in by this callback, ready for display.
            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (interactiveListener != null) {
                    interactiveListener.onRenderSuccess(nativeExpressADView);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                if (dislikeInteractionCallback != null) {
                    dislikeInteractionCallback.onSelected(-1, "");
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            // Every SDK failure is reported as AD_ERR_NO_AD, with the SDK code moved into the
            // message. Code 100 with message m becomes m,code:100, and a null AdError becomes
            // unknown,code:-1.
            @Override
            public void onNoAD(AdError adError) {
                int errCode = -1;
                String errMsg = "unknown";
                if (adError != null) {
                    errCode = adError.getErrorCode();
                    errMsg = adError.getErrorMsg();
                }
                if (loadListener != null) {
                    loadListener.onError(AdConstant.AD_ERR_NO_AD, errMsg + ",code:" + errCode);
                }
            }
        });
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAD.setVideoOption(videoOption);

        nativeExpressAD.loadAD(config.getAdCount());
    }

    /**
     * The result comes back through the onRenderSuccess or onRenderFail callbacks rather than a
     * return value, so the render listener should be set first. A view must already have been
     * delivered through onFeedAdLoad.
     */
    @Override
    public void render(Context context) {
        nativeExpressADView.render();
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
