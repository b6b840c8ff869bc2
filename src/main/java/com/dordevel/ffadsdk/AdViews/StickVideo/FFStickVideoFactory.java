/*
 * Maps a stick video source to its class and builds it by reflection. The brand ad is chosen by
 * type 0, and the networks by type 1 and their sn.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;

/**
 * 视频贴片 广告的工厂类: type 0 is the brand ad, type 1 the network named by the source's sn.
 */
public class FFStickVideoFactory {
    /**
     * Class names are this package plus the simple name.
     */
    private static final String STICK_PACKAGE = "com.dordevel.ffadsdk.AdViews.StickVideo.ad";

    /**
     * Returns null for another type, an unknown sn, or a failed construction.
     */
    public static FFStickVideoAd getAd(Context context, String appId, String adId, FFItemDataModel itemData, int curIndex, FFStickVideoListener listener) {
        switch (itemData.getAdType()) {
            case 0://Brand
                return create(STICK_PACKAGE + ".FFStickVideoBrandAd", context, curIndex, appId, adId, itemData, listener);
            case 1://Union
                switch (itemData.getUnion().getSn()) {
                    case "UNION_QQ"://广点通
                        return create(STICK_PACKAGE + ".FFStickVideoGdtAd", context, curIndex, appId, adId, itemData, listener);
                    case "UNION_BAIDU"://百度
                        return create(STICK_PACKAGE + ".FFStickVideoBaiduAd", context, curIndex, appId, adId, itemData, listener);
                }
                // An unknown sn falls out of the switch to the null return.
                break;
        }
        return null;
    }

    private static FFStickVideoAd create(String className, Context context, int curIndex, String appId, String adId, FFItemDataModel itemData, FFStickVideoListener listener) {
        try {
            // The class must have a public constructor with exactly these parameter types in this
            // order; the index is passed second, unlike in getAd.
            Constructor<?> constructor = Class.forName(className).getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFStickVideoListener.class);
            return (FFStickVideoAd) constructor.newInstance(context, curIndex, appId, adId, itemData, listener);
        } catch (ReflectiveOperationException e) {
            // A class that is not in the build, a missing constructor, or an exception in the
            // constructor is logged as a warning, and null is returned.
            FFAdLogger.w(String.valueOf(e.getMessage()));
        }
        return null;
    }
}
