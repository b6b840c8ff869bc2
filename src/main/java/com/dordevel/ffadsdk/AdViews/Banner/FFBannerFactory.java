/*
 * Picks a banner class name from the ad type and, for network ads, from the union's sn code, then
 * builds the banner by reflection through a six-argument constructor. An unknown type or sn gives
 * null. So does a missing class, a missing public constructor, or a constructor that throws, and
 * in those three cases a warning is logged first.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;

/**
 * Banner 广告的工厂类: type 0 is the brand template, type 1 the network named by the source's sn.
 */
public class FFBannerFactory {
    /**
     * The simple class names appended below must exist under this package.
     */
    private static final String BANNER_PACKAGE = "com.dordevel.ffadsdk.AdViews.Banner.ad";

    public static FFBannerAd getAd(Context context, String appId, String adId, FFItemDataModel itemData, int curIndex, FFBannerListener bannerListener) {
        switch (itemData.getAdType()) {
            case 0://Brand
                return create(BANNER_PACKAGE + ".FFBannerBrandAd", context, curIndex, appId, adId, itemData, bannerListener);
            case 1://Union
                String unionName = itemData.getUnion().getSn();
                switch (unionName) {
                    case "UNION_QQ"://广点通
                        return create(BANNER_PACKAGE + ".FFBannerGdtAd", context, curIndex, appId, adId, itemData, bannerListener);
                    case "UNION_BAIDU"://百度
                        return create(BANNER_PACKAGE + ".FFBannerBaiduAd", context, curIndex, appId, adId, itemData, bannerListener);
                }
                // An sn that matches no case falls through to null.
                break;
        }
        return null;
    }

    private static FFBannerAd create(String className, Context context, int curIndex, String appId, String adId, FFItemDataModel itemData, FFBannerListener listener) {
        try {
            // getConstructor finds only a public constructor with exactly these parameter types in
            // this order.
            Constructor<?> constructor = Class.forName(className).getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFBannerListener.class);
            // The argument order differs from getAd's: curIndex comes before appId.
            return (FFBannerAd) constructor.newInstance(context, curIndex, appId, adId, itemData, listener);
        } catch (ReflectiveOperationException e) {
            FFAdLogger.w(String.valueOf(e.getMessage()));
        }
        return null;
    }
}
