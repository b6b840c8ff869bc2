/*
 * Wraps one TT express banner ad behind the BannerAd interface. loadAd asks for a single banner,
 * sized from the config or a screen-width fallback. It keeps the first non-null ad and reports
 * either that ad or a no-ad error to the load listener. After a successful load, render attaches
 * dislike and interaction listeners that forward to the callbacks set through setDislikeCallback
 * and setExpressRenderListener, then starts rendering. getECpm takes the price from the ad's extra
 * info and falls back to the configured eCPM.
 */
package com.sdk.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.BannerAd;
import com.sdk.ad.core.NativeAd;

import java.util.List;

public class CsjBannerAdAdapter implements BannerAd {
    private Context context;
    protected AdSourceConfigBase config;
    /**
     * Null until onNativeExpressAdLoad delivers a non-null ad. destroy and getECpm check for null
     * but render does not, so render must follow a successful load.
     */
    protected TTNativeExpressAd ttNativeExpressAd;
    private BannerAdLoadListener loadListener;
    /**
     * Read when each SDK event fires, not when render runs, so a callback set after render still
     * receives events.
     */
    private NativeAd.DislikeInteractionCallback dislikeInteractionCallback;
    private ExpressRenderListener interactiveListener;

    public CsjBannerAdAdapter(Context context, AdSourceConfigBase config, BannerAdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public void destroy() {
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
        }
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    @Override
    public float getECpm() {
        float price = 0.0f;
        if (ttNativeExpressAd != null) {
            try {
                price = (float) ttNativeExpressAd.getMediaExtraInfo().get(CSJAdImpl.KEY_CPM_EXTRA);
            } catch (Exception e) {
                // missing or non-float price: fall back to the configured eCPM
                price = 0.0f;
            }
        }
        if (price <= 0) price = config.getECpm();
        return price;
    }

    @Override
    public void loadAd() {
        // Width is the config value if positive, otherwise the getScreenWidthDp result minus 2 (a
        // width of 360 gives 358). Height is the config value if positive, otherwise 70.
        int width = config.getAdWidth() > 0 ? config.getAdWidth() : (int) (DensityUtils.getScreenWidthDp(context) - 2);
        int height = config.getAdHeight() > 0 ? config.getAdHeight() : 70;
        // Requests exactly one ad, allows deep links, and uses the PRELOAD load type.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        TTAdSdk.getAdManager().createAdNative(context)
                .loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        if (loadListener != null) {
                            loadListener.onError(code, message);
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // Only the first ad is used. A null list, an empty list or a null first
                        // element all end in AD_ERR_NO_AD.
                        if (ads != null && ads.size() > 0) {
                            TTNativeExpressAd result = ads.get(0);
                            if (result != null) {
                                ttNativeExpressAd = result;
                                if (loadListener != null) {
                                    loadListener.onBannerAdLoad(CsjBannerAdAdapter.this);
                                }
                                // Returning here skips the no-data error below.
                                return;
                            }
                        }
                        if (loadListener != null) {
                            loadListener.onError(AdConstant.AD_ERR_NO_AD, "no data");
                        }
                    }
                });
    }

    @Override
    public boolean isReady() {
        return AdBaseUtils.isAdReady(this);
    }

    @Override
    public void render(Context activity) {
        // setDislikeCallback takes an Activity, so the dislike handler is attached only when the
        // given context is one. Other contexts render with no dislike handling.
        if (activity instanceof Activity) {
            ttNativeExpressAd.setDislikeCallback((Activity) activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onShow();
                    }
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onSelected(position, value);
                    }
                }

                @Override
                public void onCancel() {
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onCancel();
                    }
                }
            });
        }
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (interactiveListener != null) {
                    interactiveListener.onRenderFail(code, msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (interactiveListener != null) {
                    interactiveListener.onRenderSuccess(view);
                }
            }
        });
        // Both listeners are set before render() so that events from this render reach them.
        ttNativeExpressAd.render();
    }

    @Override
    public void setDislikeCallback(NativeAd.DislikeInteractionCallback callback) {
        dislikeInteractionCallback = callback;
    }

    @Override
    public void setExpressRenderListener(ExpressRenderListener listener) {
        interactiveListener = listener;
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(this);
    }
}
