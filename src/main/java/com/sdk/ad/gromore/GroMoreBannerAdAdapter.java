/*
 * Wraps one mediated banner express ad behind the BannerAd interface. loadAd requests a single ad
 * sized from the config, keeps the first result and notifies the load listener. render, which must
 * come after a successful load, connects the SDK's dislike and interaction callbacks to the
 * listeners set on this adapter and starts rendering. getECpm reports a bidding price found
 * through BannerCpmFinder or, for other sources, the price in the ad's extra info, falling back to
 * the configured eCPM.
 */
package com.sdk.ad.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.util.ThreadUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.BannerAd;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.gromore.cpm.BannerCpmFinder;

import java.util.List;

public class GroMoreBannerAdAdapter implements BannerAd {
    private Context context;
    protected AdSourceConfigBase config;
    private BannerAdLoadListener loadListener;
    private NativeAd.DislikeInteractionCallback dislikeInteractionCallback;
    private ExpressRenderListener interactiveListener;
    /**
     * Null until onNativeExpressAdLoad delivers an ad; render and the bidding price lookup both
     * use it.
     */
    protected TTNativeExpressAd ttNativeExpressAd;
    // -2 marks a bidding price that has not been looked up yet
    private float mBiddingCpm = -2.0F;

    public GroMoreBannerAdAdapter(Context context, AdSourceConfigBase config, BannerAdLoadListener loadListener) {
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
        return this.config;
    }

    /**
     * For bidding, the price is looked up once and cached in mBiddingCpm. Otherwise the price
     * entry of the ad's extra info is cast to float; a missing map, a missing entry or a value
     * that is not a Float throws, and the price becomes 0. Any result of 0 or less falls back to
     * the configured eCPM: with no entry and a config eCPM of 5.0, the method returns 5.0.
     */
    @Override
    public float getECpm() {
        float v = 0f;
        if (config.isBidding()) {
            if (mBiddingCpm == -2.0F) {
                mBiddingCpm = BannerCpmFinder.getBannerCpm(ttNativeExpressAd, config.getAdPosType());
            }
            v = mBiddingCpm;
        } else {
            if (ttNativeExpressAd != null) {
                try {
                    v = (float) ttNativeExpressAd.getMediaExtraInfo().get(GroMoreAdImpl.KEY_CPM_EXTRA);
                } catch (Exception e) {
                    v = 0f;
                }
            }
            if (v <= 0) {
                v = config.getECpm();
            }
        }
        return v;

    }

    @Override
    public void loadAd() {
        // Sizes of 0 or less fall back to 320 by 150, so width 0 and height 200 give 320 by 200.
        // These numbers go to the express view size as they are, with no dp conversion.
        int adWidth = config.getAdWidth() > 0 ? config.getAdWidth() : 320;
        int adHeight = config.getAdHeight() > 0 ? config.getAdHeight() : 150;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .build();

        TTAdNative ttAdManager = TTAdSdk.getAdManager().createAdNative(context);
        // Only one ad is requested, so only the first list entry is ever used.
        ttAdManager.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (loadListener != null) {
                    loadListener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list, or a null first entry, is reported as AD_ERR_NO_AD with
                // the message "no data".
                if (ads == null || ads.size() <= 0 || ads.get(0) == null) {
                    if (loadListener != null) {
                        loadListener.onError(AdConstant.AD_ERR_NO_AD, "no data");
                    }
                    return;
                }

                TTNativeExpressAd ttAd = ads.get(0);
                // Stored before the listener runs, so getECpm and render already work from inside
                // onBannerAdLoad.
                ttNativeExpressAd = ttAd;
                if (null != loadListener) {
                    loadListener.onBannerAdLoad(GroMoreBannerAdAdapter.this);
                }
            }
        });
    }

    /**
     * ttNativeExpressAd is used without a null check, so this may be called only after a
     * successful load. The dislike callback is attached only when the context is an Activity; the
     * interaction listener is always attached.
     */
    @Override
    public void render(Context context) {
        if (context instanceof Activity) {
            //dislike设置
            ttNativeExpressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if (null != dislikeInteractionCallback) {
                        dislikeInteractionCallback.onSelected(position, value);
                    }
                }

                @Override
                public void onCancel() {
                    if (null != dislikeInteractionCallback) {
                        dislikeInteractionCallback.onCancel();
                    }
                }

                @Override
                public void onShow() {
                    if (null != dislikeInteractionCallback) {
                        dislikeInteractionCallback.onShow();
                    }
                }
            });
        }

        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (null != interactiveListener) {
                    interactiveListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (null != interactiveListener) {
                    interactiveListener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Render results are posted to the UI thread, while clicks and shows are forwarded
                // on whichever thread the SDK uses for them.
                ThreadUtils.postOnUiThread(() -> {
                    if (null != interactiveListener) {
                        interactiveListener.onRenderFail(code, msg);
                    }
                }, 0);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ThreadUtils.postOnUiThread(() -> {
                    if (null != interactiveListener) {
                        interactiveListener.onRenderSuccess(view);
                    }
                }, 0);
            }
        });

        ttNativeExpressAd.render();
        // Success or failure is reported from the SDK's render callbacks above. A missing view
        // right after render() is reported as a failure here.
        final View adView = ttNativeExpressAd.getExpressAdView();

        ThreadUtils.postOnUiThread(() -> {
            if (adView == null) {
                if (null != interactiveListener) {
                    interactiveListener.onRenderFail(-1, "unknown");
                }
            }
        }, 0);
    }

    /**
     * The stored listeners are read when each SDK callback fires, so they may be set before or
     * after render; while one is null, its events are dropped.
     */
    @Override
    public void setDislikeCallback(NativeAd.DislikeInteractionCallback callback) {
        this.dislikeInteractionCallback = callback;
    }

    @Override
    public void setExpressRenderListener(ExpressRenderListener expressRenderListener) {
        this.interactiveListener = expressRenderListener;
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
