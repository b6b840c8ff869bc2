/*
 * Wraps one mediated feed ad, loaded through the feed API, behind the FeedExpressAd interface.
 * loadAd requests a single ad with an image size taken from the config and converted to pixels. It
 * stores the first result and, for bidding, reads that ad's price at once through FeedCpmFinder
 * before notifying the load listener. render, which must come after a successful load, forwards
 * dislike, render, click and show events from the ad's mediation render listener to the listeners
 * set here. getECpm returns the stored bidding price, or the price from the ad's extra info with
 * the configured eCPM as a fallback.
 */
package com.sdk.ad.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.gromore.cpm.FeedCpmFinder;

import java.util.List;

public class GroMoreFeedExpressAdAdapter implements FeedExpressAd {
    private Context context;
    private FeedAdLoadListener loadListener;
    private AdSourceConfigBase config;
    private ExpressRenderListener interactiveListener;
    private NativeAd.DislikeInteractionCallback dislikeInteractionCallback;
    private TTFeedAd feedAd;
    /**
     * Filled in onFeedAdLoad for bidding sources; it stays 0 before a load and for non-bidding
     * sources.
     */
    private float mBiddingCpm;


    public GroMoreFeedExpressAdAdapter(Context context, AdSourceConfigBase config, FeedAdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public void destroy() {
        if (feedAd != null) {
            feedAd.destroy();
        }
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return this.config;
    }

    /**
     * Unlike the banner adapter, no lookup happens here: a bidding source gets the price captured
     * at load, or 0 before a load. A non-bidding source uses the price entry from the extra info,
     * and 0 or less, or an unreadable value, falls back to the configured eCPM.
     */
    @Override
    public float getECpm() {
        float v = 0f;
        if (config.isBidding()) {
            v = mBiddingCpm;
        } else {
            if (feedAd != null) {
                try {
                    v = (float) feedAd.getMediaExtraInfo().get(GroMoreAdImpl.KEY_CPM_EXTRA);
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
        // Sizes of 0 or less fall back to 640 by 320 dp, and dip2px then turns them into pixels.
        int adWidth = config.getAdWidth() > 0 ? config.getAdWidth() : 640;
        int adHeight = config.getAdHeight() > 0 ? config.getAdHeight() : 320;

        // Auto template size passes a height of 0; for example, a config of 0 by 0 gives 640 dp
        // wide and 0 high.
        if (config.isTemplateAuto()) {
            adHeight = 0;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setAdLoadType(TTAdLoadType.PRELOAD) //广告加载类型
                .setImageAcceptedSize(DensityUtils.dip2px(adWidth), DensityUtils.dip2px(adHeight))
                .setAdCount(1)
                .build();
        LogUtils.d("[GroMoreFeedExpressAdAdapter|loadAd]context is Activity" + (context instanceof Activity));
        TTAdNative ttAdManager = TTAdSdk.getAdManager().createAdNative(context);
        ttAdManager.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (loadListener != null) {
                    loadListener.onError(code, message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // No ads is reported with the general AD_ERR_FAILED code and message, not with the
                // banner adapter's no-ad code.
                if (ads == null || ads.isEmpty()) {
                    if (loadListener != null) {
                        loadListener.onError(AdConstant.Error.AD_ERR_FAILED.getCode(), AdConstant.Error.AD_ERR_FAILED.getMsg());
                    }
                    return;
                }
                // The first ad is kept and, for bidding, priced before the listener runs, so
                // getECpm already has the price inside onFeedAdLoad.
                feedAd = ads.get(0);
                if (config.isBidding()) {
                    mBiddingCpm = FeedCpmFinder.getFeedCpm(feedAd, config.getAdPosType());
                }
                LogUtils.d("[GroMoreFeedExpressAdAdapter|onFeedAdLoad]feedAd isExpress=" + feedAd.getMediationManager().isExpress());
                if (null != loadListener) {
                    loadListener.onFeedAdLoad(GroMoreFeedExpressAdAdapter.this);
                }
            }
        });
    }

    /**
     * feedAd is used without a null check, so this needs a finished load. The dislike callback is
     * attached only when the context is an Activity.
     */
    @Override
    public void render(Context context) {
        if (context instanceof Activity) {
            //dislike设置
            feedAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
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

        feedAd.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override //信息流模版渲染回调
            public void onRenderSuccess(View view, float width, float height, boolean mIsExpress) {
                if (null != interactiveListener) {
                    interactiveListener.onRenderSuccess(feedAd.getAdView());
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (null != interactiveListener) {
                    interactiveListener.onRenderFail(code, msg);
                }
            }

            @Override
            public void onAdClick() {
                if (null != interactiveListener) {
                    interactiveListener.onAdClick();
                }
            }

            @Override
            public void onAdShow() {
                if (null != interactiveListener) {
                    interactiveListener.onAdShow();
                }
            }
        });
        //调用render开始渲染广告
        feedAd.render();
    }

    /**
     * Both stored listeners are read when each SDK callback fires, so they may be set before or
     * after render.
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
