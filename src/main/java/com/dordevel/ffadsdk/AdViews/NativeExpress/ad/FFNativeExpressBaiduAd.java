/*
 * Loads one Baidu feed ad and adapts it to the shared express view. loadAd initializes the Baidu
 * SDK if needed, requests ads and keeps only the first response. It copies that response's title
 * and images into expressBean, then builds the view and reports loaded and render success
 * together. render only attaches the click handler, which passes clicks to Baidu, the base hook
 * and the listener. Exposure records the impression with Baidu.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.ad;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressAd;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressListener;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;
import java.util.List;

public class FFNativeExpressBaiduAd extends FFNativeExpressAd {
    private NativeResponse nativeResponse;
    private boolean isRender = false;

    public FFNativeExpressBaiduAd(Context context, int ctrlId, String appId, String pid, FFItemDataModel adData, FFNativeExpressListener listener) {
        super(context, ctrlId, appId, pid, adData, listener);
    }


    @Override
    public void render() {
        // The flag is set even while nativeResponse is still null, so only the first call can
        // attach the click listener.
        if (isRender) {
            return;
        }
        isRender = true;
        FFAdLogger.d("回调render,百度");
        if (nativeResponse != null) {
            expressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Baidu's click handling runs first, then the base click hook, then the
                    // listener.
                    nativeResponse.handleClick(expressView);
                    adClick();
                    callAdClick();
                }
            });
        }

    }


    @Override
    protected void loadAd() {
        super.loadAd();
        //初始化
        if (!FFBaiduConfig.isInit()) {
            FFBaiduConfig.init(context
                    , adData.getUnion().getUnAppId());
        }
        BaiduNative baiduNative = new BaiduNative(context,
                adData.getUnion().getUnAdId(), new BaiduNative.BaiduNativeNetworkListener() {

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                FFAdLogger.e("用百度回调加载失败");
                adError(new FFAdError(10007
                        , sdkSn, 0, "百度加载失败"));
            }

            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
                FFAdLogger.i("调用百度成功");
                // Only the first response is used even when Baidu returns several; an empty or
                // null list is a load failure.
                if (responses != null && !responses.isEmpty()) {
                    nativeResponse = responses.get(0);
                    // An unavailable ad is reported as error 10007 before the bean or view is
                    // built, though nativeResponse stays set.
                    if (!nativeResponse.isAdAvailable(context)) {
                        FFAdLogger.e("百度广告无效");
                        adError(new FFAdError(10007
                                , sdkSn, 0, "百度广告无效"));
                        return;
                    }
                    // Order matters: the bean must be filled before createAdView renders it, and
                    // the listener calls need the view.
                    setExpressBean(nativeResponse);
                    adLoadSuccess();
                    createAdView();
                    if (expressView != null) {
                        callAdLoaded();
                        callAdRenderSuccess();
                    }
                } else {
                    adError(new FFAdError(10007
                            , sdkSn, 0, "百度加载失败"));
                }
            }
        });
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1).build();
        baiduNative.makeRequest(requestParameters);
    }

    @Override
    protected void adExposure() {
        super.adExposure();
        callAdExposure();
        // Relies on nativeResponse having been set by onNativeLoad.
        nativeResponse.recordImpression(expressView);
    }


    protected void setExpressBean(NativeResponse nativeResponse) {
        List<String> multiPicUrls = new ArrayList<>();
        // More than one multi-picture URL gives a group style; zero or one falls back to the main
        // image. A list of 3 gives I_GROUP_IMAGE_INFO with 3 images, a list of 1 gives
        // I_SINGLE_IMAGE_INFO with getImageUrl().
        if (nativeResponse.getMultiPicUrls() != null
                && nativeResponse.getMultiPicUrls().size() > 1) {
            //多图
            for (int i = 0; i < nativeResponse.getMultiPicUrls().size(); i++) {
                multiPicUrls.add(nativeResponse.getMultiPicUrls().get(i));
            }
            expressBean.setAdStyle("I_GROUP_IMAGE_INFO");
        } else {
            multiPicUrls.add(nativeResponse.getImageUrl());
            expressBean.setAdStyle("I_SINGLE_IMAGE_INFO");
        }
        expressBean.setImgList(multiPicUrls);
        expressBean.setIconText(adData.getIconText());
        expressBean.setTitle(nativeResponse.getTitle());
        // Builds the material string from the title and images just stored.
        setAdMaterial();
    }
}
