/*
 * Wraps a GDT native-express ad whose content is drawn by the GDT view itself. loadAd requests one
 * ad at full width and automatic height. On load, the first GDT view is stored in expressBean as
 * the child view, the shared view is built and loaded is reported. Render success waits for GDT's
 * own callback after render() is called. Exposure, click, close and failure events from GDT are
 * forwarded to the base hooks and the listener.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.ad;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressAd;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressListener;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class FFNativeExpressGdtAd extends FFNativeExpressAd {
    private NativeExpressAD gdtExpressAD;
    private NativeExpressADView gdtAdView;

    public FFNativeExpressGdtAd(Context context, int ctrlId, String appId, String pid, FFItemDataModel adData, FFNativeExpressListener listener) {
        super(context, ctrlId, appId, pid, adData, listener);
        // Set before createAdView can run, so the shared view gets false as its exposure flag and
        // exposure is reported from onADExposure.
        hasAdExposure = true;
    }


    @Override
    public void render() {
        // Does nothing until a load succeeds; GDT then answers through onRenderSuccess or
        // onRenderFail.
        if (gdtAdView != null) {
            gdtAdView.render();
        }
    }

    @Override
    public void destroy() {
        // The base destroy drops the shared view first; the GDT view is destroyed next, and the
        // field keeps its reference.
        super.destroy();
        if (gdtAdView != null) {
            gdtAdView.destroy();
        }
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        NativeExpressAD.NativeExpressADListener mAdListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                if (adList != null && !adList.isEmpty()) {
                    gdtAdView = adList.get(0);
                    // The bean must hold the GDT view before createAdView renders it.
                    setExpressBean(gdtAdView);
                    createAdView();
                    adLoadSuccess();
                    // Render success is not reported here; it arrives through onRenderSuccess once
                    // render() has run.
                    callAdLoaded();
                } else {
                    adError(new FFAdError(10007

                            , sdkSn, 0, "加载失败"));
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                // Render failures use the adError overload with false first, unlike load failures.
                adError(false, new FFAdError(10007
                        , sdkSn, 0, "渲染失败"));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                callAdRenderSuccess();
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                // The listener hears about exposure before the base hook, the reverse of the Baidu
                // and brand order.
                callAdExposure();
                adExposure();
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                adClick();
                callAdClick();
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                callAdClose();
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onNoAD(AdError adError) {
                adError(new FFAdError(10007
                        , sdkSn, adError.getErrorCode(), adError.getErrorMsg()));
            }
        };
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH,
                ADSize.AUTO_HEIGHT);
        gdtExpressAD = new NativeExpressAD(context,
                adSize, adData.getUnion().getUnAppId(), adData.getUnion().getUnAdId(), mAdListener);
        // 设置视频播放策略
        gdtExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true).build());

        // Requests a single ad; onADLoaded uses only the first view in any case.
        gdtExpressAD.loadAD(1);
    }


    protected void setExpressBean(NativeExpressADView nativeExpress) {
        expressBean.setIconText(adData.getIconText());

        // Only icon text and the GDT view are stored, with no title or images, and setAdMaterial
        // is not called.
        expressBean.setChildView(nativeExpress);
    }


}
