/*
 * Wraps a CSJ splash ad behind the SplashAd interface. loadAd builds an AdSlot sized to the screen
 * and asks the SDK for a splash ad. The ad is stored in mCsjSplashAd and reported to loadListener
 * only once it has rendered, and load or render errors both go to onSplashLoadFail. showSplashView
 * then forwards show, click and close events to the listener given by setSplashAdListener and puts
 * the ad view into the given container, so it does nothing until a render has succeeded.
 */
package com.sdk.ad.csj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.UIUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.SplashAd;

/**
 * CSJ splash ad adapter class.
 */
public class CsjSplashAdAdapter implements SplashAd {

    /**
     * Context used for creating the ad.
     */
    private Context context;
    /**
     * Ad config info.
     */
    private AdSourceConfigBase config;
    /**
     * Ad Listener.
     */
    private SplashAdLoadListener loadListener;
    /**
     * Ad data.
     */
    private CSJSplashAd mCsjSplashAd;
    /**
     * Splash Ad Listener
     */
    private SplashAdInteractiveListener interactiveListener;

    /**
     * Constructor.
     *
     * @param context      Context.
     * @param config       Ad config info.
     * @param loadListener Ad listener.
     */
    public CsjSplashAdAdapter(Context context, AdSourceConfigBase config,
                              SplashAdLoadListener loadListener) {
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
        // The price from the SDK's media extra info wins; if it is missing, not a Float, or not
        // positive, the configured eCPM is used instead. For example, a reported price of 0 falls
        // back to config.getECpm().
        float ecpm = 0f;
        if (mCsjSplashAd != null) {
            try {
                ecpm = ((Float) mCsjSplashAd.getMediaExtraInfo().get("price"));
            } catch (Exception e) {
                // price missing or not a Float: fall back to the configured eCPM
            }
        }
        if (ecpm <= 0) {
            ecpm = config.getECpm();
        }
        return ecpm;
    }

    @Override
    public void loadAd() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setSupportDeepLink(config.isSupportDeepLink());

        // Width is the full screen, in dp for the express size and in pixels for the image size.
        float expressViewWidth = DensityUtils.getScreenWidthDp(context);
        int imageViewWidth = DensityUtils.getScreenWidthInPx(context);
        int screenHeightPx = DensityUtils.getScreenHeight(context);
        // Height is six sevenths of the screen. For example, a 2400 px screen gives an image
        // height of (int) 2057.14 = 2057 px, and the express height is the same fraction of the
        // height in dp.
        float expressViewHeight = DensityUtils.px2dip(context, screenHeightPx) * 6.0f
                / 7f;
        int imageViewHeight = (int) (screenHeightPx * 6 / 7f);
        builder.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight);
        builder.setImageAcceptedSize(imageViewWidth, imageViewHeight);
        AdSlot adSlot = builder.build();

        TTAdNative ssAdNative = TTAdSdk.getAdManager()
                .createAdNative(context);
        // The trailing 5000 is passed as the SDK's load timeout argument.
        ssAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing is kept on load; the ad is stored and reported only in
            // onSplashRenderSuccess, so the caller hears of success only for an ad that has
            // rendered.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                if (loadListener != null) {
                    loadListener.onSplashLoadFail(csjAdError.getCode(), csjAdError.getMsg());
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // Stored before the listener is told, so a showSplashView call made from inside
                // the listener finds the ad.
                mCsjSplashAd = csjSplashAd;
                if (loadListener != null) {
                    loadListener.onSplashLoadSuccess(CsjSplashAdAdapter.this);
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd,
                                           CSJAdError csjAdError) {
                // A render failure is reported the same way as a load failure, with the SDK's code
                // and message.
                if (loadListener != null) {
                    loadListener.onSplashLoadFail(csjAdError.getCode(), csjAdError.getMsg());
                }
            }
        }, 5000);
    }

    @Override
    public void setSplashAdListener(SplashAdInteractiveListener interactiveListener) {
        // Can be set before or after showSplashView, because the SDK callbacks read this field
        // when they fire; events that arrive while it is null are dropped.
        this.interactiveListener = interactiveListener;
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

    @Override
    public void showSplashView(ViewGroup parentView) {
        // Without a rendered ad there is nothing to show, so the call is ignored.
        if (mCsjSplashAd == null) {
            return;
        }
        mCsjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                if (interactiveListener != null) {
                    interactiveListener.onSplashAdShow(CsjSplashAdAdapter.this);
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                if (interactiveListener != null) {
                    interactiveListener.onSplashAdClick(CsjSplashAdAdapter.this);
                }
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                if (interactiveListener != null) {
                    interactiveListener.onSplashAdClose(CsjSplashAdAdapter.this, closeType);
                }
            }
        });
        View mSplashView = mCsjSplashAd.getSplashView();
        // An Android view can have only one parent, so the ad view is detached from any earlier
        // container first. The target container is also emptied so the ad becomes its only child.
        UIUtils.removeFromParent(mSplashView);
        parentView.removeAllViews();
        parentView.addView(mSplashView);
    }
}
