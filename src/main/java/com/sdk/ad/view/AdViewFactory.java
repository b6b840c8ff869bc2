/*
 * Builds the view for a native ad by reading the style string from the ad's data, then choosing a
 * template class from that style and the numeric template type. createAdView is the only public
 * entry point. It catches any exception thrown below, logs it and returns null, so callers get
 * null both for an unsupported combination and for a rendering failure.
 */
package com.sdk.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sdk.ad.AdConstant;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.view.template.FeedBigImageTemplate13;
import com.sdk.ad.view.template.FeedVideoTemplate13;
import com.sdk.ad.view.template.SmallImgTemplate14;
import com.sdk.ad.view.template.VideoTemplate14;

public class AdViewFactory {

    /**
     * A null nativeAd or null ad data also ends as null, because the dereference throws inside the
     * try block and the exception is caught.
     */
    public static View createAdView(Context context, AdSourceConfigBase adSourceConfig, NativeAd nativeAd, int templateType) {
        View adView = null;
        try {
            adView = createAdViewByAdStyle(context, nativeAd.getNativeAdData().getAdStyle(), adSourceConfig, nativeAd, templateType);
        } catch (Exception e) {
            LogUtils.e("广告渲染错误!", e);
        }
        return adView;
    }


    /**
     * An empty style returns null quietly, but a nonempty style outside the four constants throws,
     * which createAdView turns into a logged null.
     */
    private static View createAdViewByAdStyle(Context context, String adStyle, AdSourceConfigBase adSourceConfig, NativeAd nativeAd, int templateType) {
        if (adStyle == null || TextUtils.isEmpty(adStyle)) {
            return null;
        }
        switch (adStyle) {
            // Small and big picture styles share one builder, so a small-picture ad with template
            // 13 still gets the big-image feed layout.
            case AdConstant.AD_STYLE_SMALL_PIC:
            case AdConstant.AD_STYLE_BIG_PIC:
                return createBigImageView(context, adSourceConfig, nativeAd, templateType);
            case AdConstant.AD_STYLE_MULTIPLE_PIC:
                return createMultipleImageView(context, adSourceConfig, nativeAd, templateType);
            case AdConstant.AD_STYLE_VIDEO:
                return createVideoView(context, adSourceConfig, nativeAd, templateType);
            default:
                throw new RuntimeException("不支持的渲染类型");
        }
    }

    private static View createBigImageView(Context context, AdSourceConfigBase adSourceConfig, NativeAd nativeAd, int templateType) {
        if (nativeAd == null) {
            return null;
        }
        switch (templateType) {
            case 13:
                return new FeedBigImageTemplate13(context, nativeAd, adSourceConfig);
            case 14:
                return new SmallImgTemplate14(context, nativeAd, adSourceConfig);
            default:
                break;
        }
        return null;
    }

    /**
     * Only template 14 supports multiple pictures, and it reuses the small-image template;
     * template 13 yields null.
     */
    private static View createMultipleImageView(Context context, AdSourceConfigBase adSourceConfig, NativeAd nativeAd, int templateType) {
        if (nativeAd == null) {
            return null;
        }
        switch (templateType) {
            case 14:
                return new SmallImgTemplate14(context, nativeAd, adSourceConfig);
            default:
                break;
        }
        return null;
    }

    /**
     * No null check is needed here because createAdView has already dereferenced nativeAd; unknown
     * template numbers return null.
     */
    private static View createVideoView(Context context, AdSourceConfigBase adSourceConfig, NativeAd nativeAd, int templateType) {
        switch (templateType) {
            case 13:
                return new FeedVideoTemplate13(context, nativeAd, adSourceConfig);
            case 14:
                return new VideoTemplate14(context, nativeAd, adSourceConfig);
            default:
                break;
        }
        return null;
    }
}
