/*
 * Loads a Baidu native feed ad and shows its image in a stick-video view at a 16:9 height. loadAd
 * initialises the SDK if needed and requests ads. The network listener keeps the first response,
 * rejects multi-image or image-less ones, fills the view with source, image and title, and reports
 * the load. render then swaps in a clickable image, records the impression once the view is
 * reported shown, and forwards clicks to the response and the reporting calls. nativeResponse is
 * the state shared by loading, render and destroy.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoAd;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoListener;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

import java.util.List;

public class FFStickVideoBaiduAd extends FFStickVideoAd {

    private NativeResponse nativeResponse;

    public FFStickVideoBaiduAd(Context context, int index, String appId, String adId, FFItemDataModel config, FFStickVideoListener listener) {
        super(context, index, appId, adId, config, listener);
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (nativeResponse != null) {
            nativeResponse = null;
        }
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        String accountId = adData.getUnion().getUnAppId();
        String placementId = adData.getUnion().getUnAdId();
        if (!FFBaiduConfig.isInit()) {
            FFBaiduConfig.init(context, accountId);
        }
        BaiduNative ad = new BaiduNative(context, placementId,
                new BaiduNative.BaiduNativeNetworkListener() {
                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        // The SDK error code is not kept; every network failure reports the same
                        // fixed message.
                        adError(new FFAdError(10007, sdkSn, 0, "百度加载错误"));
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> responses) {
                        FFAdLogger.i("调用百度成功");
                        // Only the first response is used; a null or empty list reports an error.
                        if (responses != null && !responses.isEmpty()) {
                            nativeResponse = responses.get(0);

                            // Responses with more than one picture URL are rejected; a list of one
                            // or none passes on to the image check.
                            if (nativeResponse.getMultiPicUrls() != null && nativeResponse.getMultiPicUrls().size() > 1) {
                                adError(new FFAdError(10007, sdkSn, 0, "返回类型不正确"));
                                return;
                            }
                            if (nativeResponse.getImageUrl() != null) {
                                // The view is built and filled before adLoadSuccess and
                                // callAdLoaded report the load.
                                createAdView();
                                stickVideoView.setSource("百度");
                                stickVideoView.setImage(nativeResponse.getImageUrl());
                                stickVideoView.setDetailText(nativeResponse.getTitle());
                                adLoadSuccess();
                                callAdLoaded();
                            } else {
                                adError(new FFAdError(10007, sdkSn, 0, "返回类型getImageUrl为null"));
                                return;
                            }


                        } else {
                            adError(new FFAdError(10007, sdkSn, 0, "返回数据为空"));
                        }

                    }

                });
        // Builds the request with download confirm policy 1 and sends it; results arrive in the
        // listener above.
        RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        ad.makeRequest(requestParameters);
    }

    /**
     * Returns null when there is no response or image URL. Otherwise the height is device width *
     * 9 / 16, e.g. 1080 px gives 607 px after integer division, and FFAdBitmap is handed the URL
     * to load into the view.
     */
    private View getAdView() {
        if (nativeResponse == null || nativeResponse.getImageUrl() == null) {
            return null;
        }
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailParams.height = FFAdiTools.getDeviceWidth(context) * 9 / 16;
        imageView.setLayoutParams(detailParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        new FFAdBitmap(imageView).execute(nativeResponse.getImageUrl());
        return imageView;
    }

    /**
     * Does nothing until a response has loaded and the stick-video view exists.
     */
    public void render() {
        if (nativeResponse == null) return;
        if (stickVideoView == null) return;
        View adView = getAdView();
        if (adView != null) {
            stickVideoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Keeps the image at 16:9 of the view's actual width on every layout, e.g. 720
                    // px wide gives 405 px.
                    adView.getLayoutParams().height = (right - left) * 9 / 16;
                }
            });
            // Existing children are removed so only the ad image remains.
            stickVideoView.removeAllViews();
            stickVideoView.addView(adView);
            // The impression is recorded with the SDK and exposure is reported only when
            // FFAdCheckShow signals the view shown, not when render runs.
            FFAdCheckShow.registerViewForInteraction(context, stickVideoView, new FFAdView.IFFAdViewShow() {
                @Override
                public void adShow() {
                    nativeResponse.recordImpression(stickVideoView);
                    adExposure();
                }

                @Override
                public void adClose() {

                }
            });

            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The SDK handles the click first; then the click is reported through both
                    // base-class calls.
                    nativeResponse.handleClick(adView);
                    adClick();
                    callAdClick();
                }
            });
        }


    }
}
