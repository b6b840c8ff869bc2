/*
 * Requests a single native express ad through the com.qq.e SDK, places the first returned view
 * inside the inherited stickVideoView and relays SDK events to base-class hooks. loadAd builds two
 * listeners: one forwards video playback events to stickVideoView.videoMediaListener, the other
 * handles load, render, exposure, click, close and overlay events. render only has an effect after
 * onADLoaded has stored adView. destroy releases that view and drops both SDK references.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo.ad;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoAd;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoListener;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class FFStickVideoGdtAd extends FFStickVideoAd{
    /**
     * First view returned by onADLoaded; null before a successful load and after destroy.
     */
    private NativeExpressADView adView ;
    /**
     * Loader created on each loadAd call; destroy clears it only when adView was also set.
     */
    private NativeExpressAD gdtExpressAD ;

    public FFStickVideoGdtAd(Context context, int index, String appId, String placementId, FFItemDataModel dataModel, FFStickVideoListener adListener) {
        super(context, index, appId, placementId, dataModel, adListener);
    }

    @Override
    protected void destroy() {
        // Base cleanup runs first; if no view was ever loaded, gdtExpressAD keeps its reference
        // because the null check below skips clearing it.
        super.destroy();
        if (adView != null){
            adView.destroy();
            gdtExpressAD = null;
            adView = null ;
        }
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        // Each callback logs, then hands the wrapper stickVideoView (not the SDK view) to
        // videoMediaListener; any exception, including the NullPointerException from a null
        // listener, is caught and dropped, so a missing listener stays silent.
        NativeExpressMediaListener videoMediaListener = new NativeExpressMediaListener() {
            @Override
            public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                try {
                    String tp = "gdt_onVideoComplete videoMediaListener  == "+stickVideoView.videoMediaListener;
                    FFAdLogger.e(tp);
                    stickVideoView.videoMediaListener.onVideoComplete(stickVideoView);
                }catch (Exception e)
                {

                }
            }

            // Caching events are received but not forwarded to videoMediaListener.
            @Override
            public void onVideoCached(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                try {
                    String tp = "gdt_onVideoError videoMediaListener  == "+stickVideoView.videoMediaListener;
                    FFAdLogger.e(tp);
                    stickVideoView.videoMediaListener.onVideoError(stickVideoView,adError.getErrorMsg());
                }catch (Exception e)
                {

                }
            }

            @Override
            public void onVideoInit(NativeExpressADView nativeExpressADView) {
                try {

                    String tp = "gdt_onVideoInit videoMediaListener =="+stickVideoView.videoMediaListener;
                    FFAdLogger.e(tp);
                    stickVideoView.videoMediaListener.onVideoInit(stickVideoView);
                }catch (Exception e)
                {

                }
            }

            @Override
            public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                try {
                    String tp = "gdt_onVideoLoading videoMediaListener == "+stickVideoView.videoMediaListener;
                    FFAdLogger.e(tp);
                    stickVideoView.videoMediaListener.onVideoLoading(stickVideoView);
                }catch (Exception e){

                }
            }

            @Override
            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                try {
                    String tp = "gdt_onVideoPageClose videoMediaListener  == ";
                    FFAdLogger.e(tp);
                    stickVideoView.videoMediaListener.onVideoPageClose(stickVideoView);
                }catch (Exception e)
                {

                }
            }

            @Override
            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                try {
                    String tp = "gdt_onVideoPageOpen videoMediaListener  == ";
                    FFAdLogger.e(tp);
                    stickVideoView.videoMediaListener.onVideoPageOpen(stickVideoView);
                }catch (Exception e)
                {

                }
            }

            @Override
            public void onVideoPause(NativeExpressADView nativeExpressADView) {
                try {
                    String tp = "gdt_onVideoPause videoMediaListener  == "+stickVideoView.videoMediaListener;
                    FFAdLogger.e(tp);
                    stickVideoView.videoMediaListener.onVideoPause(stickVideoView);
                }catch (Exception e)
                {

                }
            }

            @Override
            public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                try {
                    // The log shows l divided by 1000 with integer division, so 15500 logs as 15,
                    // while the listener receives l unchanged.
                    String tp = "gdt_onVideoReady videoMediaListener == "+stickVideoView.videoMediaListener+" time == "+l/1000;
                    FFAdLogger.i(tp);
                    stickVideoView.videoMediaListener.onVideoReady(stickVideoView, l);
                }catch (Exception e)
                {

                }
            }

            @Override
            public void onVideoStart(NativeExpressADView nativeExpressADView) {
                try {
                    String tp = "gdt_onVideoStart videoMediaListener  == "+stickVideoView.videoMediaListener;
                    FFAdLogger.e(tp);
                    stickVideoView.videoMediaListener.onVideoStart(stickVideoView);
                }catch (Exception e)
                {

                }
            }
        };

        // Translates SDK ad events into the base class's success, error and tracking hooks.
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // The SDK's own code and message are wrapped in an FFAdError with code 10007 and
                // this ad's sdkSn.
                adError(new FFAdError(10007,sdkSn,adError.getErrorCode(),adError.getErrorMsg()));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                callAdRenderSuccess();
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // The failed view is destroyed before the error is reported with SDK code 0 and
                // the false flag.
                nativeExpressADView.destroy();
                adError(false,new FFAdError(10007,sdkSn,0,"渲染失败"));
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // A null or empty result is reported the same way as no ad, and nothing is
                // attached.
                if (list == null || list.size() <= 0){
                    adError(new FFAdError(10007,sdkSn,0,"广告返回为null"));
                    return;
                }
                // Only the first view is used, matching the single ad requested by loadAD(1).
                adView = list.get(0);
                adView.setMediaListener(videoMediaListener);
                // createAdView runs before stickVideoView is used here.
                createAdView();
                stickVideoView.addView(adView);
                stickVideoView.setSource("广点通");
                // Video ads record their video URL in ffAdData and all other patterns record the
                // image URL, so only one of the two fields is filled.
                if(adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    stickVideoView.ffAdData.video_url = adView.getBoundData().getVideoUrl();
                }else {
                    stickVideoView.ffAdData.img = adView.getBoundData().getImgUrl();
                }
                // Success bookkeeping runs before the loaded callback, both after the view is
                // attached and its URL is recorded.
                adLoadSuccess();
                callAdLoaded();
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // Exposure calls the callback hook before adExposure, while a click below runs
                // adClick before callAdClick.
                callAdExposure();
                adExposure();
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                adClick();
                callAdClick();
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                callAdClose();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                callAdLeftApplication();
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                callAdOpenOverlay();
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                callAdCloseOverlay();
            }
        };

        // Full width with height chosen automatically.
        ADSize ad_size = new ADSize(ADSize.FULL_WIDTH,ADSize.AUTO_HEIGHT);
        // App and ad ids come from adData's union entry rather than from the constructor's appId
        // and placementId.
        gdtExpressAD = new NativeExpressAD(context,ad_size,adData.getUnion().getUnAppId(),adData.getUnion().getUnAdId(),adListener);
        // A playPolicy of 0 autoplays on Wi-Fi only and any other value autoplays always; NEVER is
        // not selected by this code.
        gdtExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(playPolicy==0?VideoOption.AutoPlayPolicy.WIFI:VideoOption.AutoPlayPolicy.ALWAYS) // WIFI,NEVER,ALWAYS
                .setAutoPlayMuted(playMuted) // true,false
                .build());
        gdtExpressAD.setMaxVideoDuration(maxVideoDuration);
        // Requests exactly one ad; the result arrives in onADLoaded or onNoAD.
        gdtExpressAD.loadAD(1);

    }

    /**
     * Does nothing until onADLoaded has set adView; the render outcome arrives in onRenderSuccess
     * or onRenderFail.
     */
    public void render()
    {
        if (adView != null){
            adView.render();
        }
    }
}
