/*
 * Resolves a native feed ad's CPM in a fixed order, using each next source only while the result
 * is not positive. The order is the config chain, then a three-field fixed chain, then a deep and
 * then a shallow reflective search for PangleNativeAd. The static attributePath is kept apart from
 * FeedCpmFinder's, so each finder caches its own field path.
 */
package com.sdk.ad.gromore.cpm;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.sdk.ad.base.util.LogUtils;

import java.util.ArrayList;

public class NativeAdCpmFinder {
    /**
     * Once any search records a path here, the fixed chain is skipped and both searches walk that
     * path.
     */
    private static ArrayList<String> attributePath = new ArrayList<>();

    public static float getNativeCpm(TTFeedAd ad, int e) {
        float cpmBest = (float) CpmConfigManager.getInstance().getCpm(ad, e);
        if (attributePath.isEmpty() && cpmBest <= 0) {
            cpmBest = readPangleNativeCpm(ad);
        }
        if (cpmBest <= 0) {
            cpmBest = findDeepNativeCpm(ad);
        }
        if (cpmBest <= 0) {
            cpmBest = findShallowNativeCpm(ad);
        }
        return cpmBest;
    }

    private static float findShallowNativeCpm(TTFeedAd ad) {
        // The goal can sit directly under pf or one level below a com.bytedance.msdk.core object.
        return CpmReflector.getCpmFromAd(ad, attributePath,
                "com.bytedance.msdk.core",//feed
                "PangleNativeAd"
        );
    }

    private static float findDeepNativeCpm(TTFeedAd ad) {
        // Three fragments allow up to two intermediate levels before PangleNativeAd.
        return CpmReflector.getCpmFromAd(ad, attributePath,
                "com.bytedance.msdk.core",//feed
                "com.bytedance.msdk.core",
                "PangleNativeAd"
        );
    }
    /**
     * pf -> d -> o -> mi（cpm）、zs（adName）
     *
     * @return 广告cpm
     */
    private static float readPangleNativeCpm(TTFeedAd ad) {
        try {
            // The shortest fixed chain here, pf, d, o. The values are read from mi and zs rather
            // than sm and ww.
            Object nativeAdObj = ReflectHelper.getFieldValue(
                    ReflectHelper.getFieldValue(
                            ReflectHelper.getFieldValue(ad, "pf"), "d"), "o");

            Object csjBestCPM5815 = ReflectHelper.getFieldValue(nativeAdObj, "mi");
            Object adnName = ReflectHelper.getFieldValue(nativeAdObj, "zs");
            LogUtils.d("[CPM]onSplashLoadSuccess getCsjBestCPM5815=" + "cpm" + " adnName=" + adnName);
            // A null or non-Float mi throws inside the try and gives 0.
            if ("pangle".equals(adnName)) {
                return (Float) (csjBestCPM5815);
            }
        } catch (Exception e) {
            LogUtils.d("[CPM]onSplashLoadSuccess getCsjBestCPM5815 error");
        }
        return 0;
    }
}
