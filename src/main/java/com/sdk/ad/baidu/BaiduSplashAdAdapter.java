/*
 * Adapts a Baidu mobads splash ad to the app's SplashAd interface. loadAd builds a request sized
 * to the screen in dp, then creates and loads a new SDK splash ad. Load success or failure goes to
 * the load listener given at construction, while show, click and dismissal go to the interactive
 * listener set with setSplashAdListener. showSplashView draws the loaded ad into the caller's
 * container, and destroy releases the SDK object.
 */
package com.sdk.ad.baidu;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.SplashAd;
import com.sdk.ad.core.AdBaseUtils;

public class BaiduSplashAdAdapter implements SplashAd {

    private Context context;
    private AdSourceConfigBase config;
    private SplashAdLoadListener loadListener;
    private SplashAdInteractiveListener interactiveListener;
    /**
     * Null until loadAd runs. destroy, getECpm and showSplashView each check for that.
     */
    private com.baidu.mobads.sdk.api.SplashAd splashAd;

    public BaiduSplashAdAdapter(Context context, AdSourceConfigBase config, SplashAdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    @Override
    public float getECpm() {
        // Parses the SDK's eCPM string, falling back to the configured eCPM when there is no ad,
        // the string does not parse, or the value is zero or negative; for example "15.5" gives
        // 15.5.
        float price = 0f;
        if (splashAd != null) {
            try {
                price = Float.parseFloat(splashAd.getECPMLevel());
            } catch (Exception e) {

            }
        }
        if (price <= 0) {
            price = config.getECpm();
        }
        return price;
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
    public void loadAd() {

        // Width and height are the screen size in dp, truncated to ints. The timeout and fetchAd
        // extras are passed to the SDK as strings.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setHeight((int) DensityUtils.getScreenHeightDp(context))
                .setWidth((int) DensityUtils.getScreenWidthDp(context))
                .addExtra("timeout", "5000")
                .addExtra("fetchAd", "false").build();
        splashAd = new com.baidu.mobads.sdk.api.SplashAd(context, config.getCodeId(), requestParameters, new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                if (interactiveListener != null) {
                    // Dismissal is reported as a close, with -1 as the second argument.
                    interactiveListener.onSplashAdClose(BaiduSplashAdAdapter.this, -1);
                }
            }

            @Override
            public void onADLoaded() {
                if (loadListener != null) {
                    loadListener.onSplashLoadSuccess(BaiduSplashAdAdapter.this);
                }
            }

            @Override
            public void onAdPresent() {
                if (interactiveListener != null) {
                    interactiveListener.onSplashAdShow(BaiduSplashAdAdapter.this);
                }
            }

            @Override
            public void onAdClick() {
                if (interactiveListener != null) {
                    interactiveListener.onSplashAdClick(BaiduSplashAdAdapter.this);
                }
            }

            @Override
            public void onAdFailed(String s) {
                if (loadListener != null) {
                    // The SDK's failure text is dropped, so every failure reports the generic
                    // AD_ERR_FAILED code and message.
                    loadListener.onSplashLoadFail(AdConstant.Error.AD_ERR_FAILED.getCode(), AdConstant.Error.AD_ERR_FAILED.getMsg());
                }
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {

            }
        });
        // Only loads; the ad is drawn later by showSplashView into a caller-supplied container.
        splashAd.load();
    }

    @Override
    public void setSplashAdListener(SplashAdInteractiveListener splashAdInteractiveListener) {
        this.interactiveListener = splashAdInteractiveListener;
    }

    @Override
    public void showSplashView(ViewGroup container) {
        // Called before loadAd, this returns without showing anything.
        if (splashAd == null) {
            return;
        }
        splashAd.show(container);
    }
}
