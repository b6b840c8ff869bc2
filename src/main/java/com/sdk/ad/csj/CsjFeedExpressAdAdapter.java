/*
 * Wraps one TTAdSdk express feed ad behind the FeedExpressAd interface. loadAd requests a single
 * preloaded ad and stores the first item of the result in ttNativeExpressAd before telling the
 * load listener; if there is no usable item, the listener gets an error instead. render then
 * connects dislike and interaction events from that stored ad to this adapter's callbacks and
 * starts rendering, so it must follow a successful load. The bridges read the callback fields only
 * when an event arrives, so setDislikeCallback and setExpressRenderListener may be called before
 * or after render.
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
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.NativeAd;

import java.util.List;
import java.util.Map;

public class CsjFeedExpressAdAdapter implements FeedExpressAd {
    private Context context;
    private AdSourceConfigBase config;
    private FeedAdLoadListener loadListener;
    private ExpressRenderListener interactiveListener;
    private NativeAd.DislikeInteractionCallback dislikeInteractionCallback;
    /**
     * Set only in onNativeExpressAdLoad and null until then; render, getECpm and destroy all go
     * through it.
     */
    private TTNativeExpressAd ttNativeExpressAd;
    public CsjFeedExpressAdAdapter(Context context, AdSourceConfigBase config, FeedAdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public void destroy() {
        // Before any successful load there is nothing to release, so destroy does nothing.
        if (ttNativeExpressAd!=null){
            ttNativeExpressAd.destroy();
        }
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    @Override
    public float getECpm() {
        float price = 0;
        if (ttNativeExpressAd != null) {
            try {
                Map<String, Object> mediaExtraInfo = ttNativeExpressAd.getMediaExtraInfo();
                // A missing key throws on unboxing null, and a value that is not a Float throws on
                // the cast; both are caught and leave price at 0.
                price = (float) mediaExtraInfo.get("price");
            } catch (Exception e) {
                price = 0;
            }
        }
        // A non-positive price falls back to the configured eCPM: a reported 12.5 is returned as
        // is, while 0 or a failed read returns config.getECpm().
        return price <= 0 ? config.getECpm() : price;
    }

    @Override
    public void loadAd() {
        // Non-positive configured sizes fall back to 640 by 320; for example, width 0 and height
        // 300 give an accepted size of 640 by 300.
        int width = config.getAdWidth()>0?config.getAdWidth():640;
        int height =  config.getAdHeight()>0?config.getAdHeight():320;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setExpressViewAcceptedSize(width,height)
                .build();

        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (loadListener!=null)
                    loadListener.onError(code,message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAdList) {
                // Only the first ad is kept; a null list, an empty list or a null first item is
                // reported as AD_ERR_NO_AD with the message "no data".
                if (ttNativeExpressAdList!=null&&ttNativeExpressAdList.size()>0&&ttNativeExpressAdList.get(0)!=null){
                    ttNativeExpressAd = ttNativeExpressAdList.get(0);
                    if (loadListener!=null)
                        loadListener.onFeedAdLoad(CsjFeedExpressAdAdapter.this);
                }else{
                    if (loadListener!=null)
                        loadListener.onError(AdConstant.AD_ERR_NO_AD,"no data");
                }
            }
        });
    }

    @Override
    public void render(Context context) {
        // The SDK's dislike hook takes an Activity, so with any other context no dislike events
        // reach dislikeInteractionCallback.
        if (context instanceof Activity){
            ttNativeExpressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    if (dislikeInteractionCallback!=null)
                        dislikeInteractionCallback.onShow();
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // The enforce flag is not passed on; the wrapped callback receives only
                    // position and value.
                    if (dislikeInteractionCallback!=null)
                        dislikeInteractionCallback.onSelected(position, value);
                }

                @Override
                public void onCancel() {
                    if (dislikeInteractionCallback!=null)
                        dislikeInteractionCallback.onCancel();
                }
            });
        }

        // Each event is forwarded only if a render listener is set when it fires; the view size
        // and type arguments are dropped, except that the view is passed on success.
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (interactiveListener!=null)
                    interactiveListener.onRenderSuccess(view);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The SDK supplies the message before the code, while the listener takes the code
                // first, so the order is swapped here.
                if (interactiveListener!=null)
                    interactiveListener.onRenderFail(code,msg);
            }

            @Override
            public void onAdShow(View view, int type) {
                if (interactiveListener!=null)
                    interactiveListener.onAdShow();
            }

            @Override
            public void onAdClicked(View view, int type) {
                if (interactiveListener!=null)
                    interactiveListener.onAdClick();
            }
        });

        // Rendering needs ttNativeExpressAd to be already set by a successful load; its outcome
        // arrives through the listener attached above.
        ttNativeExpressAd.render();
    }

    @Override
    public void setDislikeCallback(NativeAd.DislikeInteractionCallback callback) {
        dislikeInteractionCallback = callback;
    }

    @Override
    public void setExpressRenderListener(ExpressRenderListener callback) {
        interactiveListener = callback;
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
