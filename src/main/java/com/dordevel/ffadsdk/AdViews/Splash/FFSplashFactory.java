/*
 * Maps a splash source to its network class and builds it by reflection, so a network whose class
 * is not in the build yields null rather than a link error.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;

/**
 * 开屏 广告的工厂类: the splash sources are networks (type 1), chosen by the source's sn.
 */
class FFSplashFactory {
    private static final String SPLASH_PACKAGE = "com.dordevel.ffadsdk.AdViews.Splash.ad";

    /**
     * Returns null for a source type other than 1, for an unknown sn, or when construction fails.
     */
    static FFSplashAd getAd(Context context, String appId, String adId, FFItemDataModel itemData, int curIndex, FFSplashAdListener listener, ViewGroup viewGroup) {
        if (itemData.getAdType() != 1) return null;
        switch (itemData.getUnion().getSn()) {
            case "UNION_SIGMOB":
                return create(SPLASH_PACKAGE + ".FFSplashSMobAd", context, curIndex, appId, adId, itemData, listener, viewGroup);
            case "UNION_INMOBI":
                return create(SPLASH_PACKAGE + ".FFSplashInmobiAd", context, curIndex, appId, adId, itemData, listener, viewGroup);
        }
        return null;
    }

    private static FFSplashAd create(String className, Context context, int curIndex, String appId, String adId, FFItemDataModel itemData, FFSplashAdListener listener, ViewGroup viewGroup) {
        try {
            // The class needs a public constructor with exactly these parameter types in this
            // order; the index comes second, unlike in getAd.
            Constructor<?> constructor = Class.forName(className).getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFSplashAdListener.class, ViewGroup.class);
            return (FFSplashAd) constructor.newInstance(context, curIndex, appId, adId, itemData, listener, viewGroup);
        } catch (ReflectiveOperationException e) {
            FFAdLogger.w(String.valueOf(e.getMessage()));
        }
        return null;
    }
}
