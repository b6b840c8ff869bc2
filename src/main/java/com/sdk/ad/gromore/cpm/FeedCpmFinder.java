/*
 * Resolves a feed ad's CPM in the same order as the other finders, using each next source only
 * while the result is not positive. The order is the config chain, then a fixed field chain, then
 * a three-level reflective search, then a two-level one. Both searches target
 * PangleNativeExpressedAd and share the static attributePath.
 */
package com.sdk.ad.gromore.cpm;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.sdk.ad.base.util.LogUtils;

import java.util.ArrayList;

public class FeedCpmFinder {
    /**
     * Separate from the other finders' paths. The first search that records a path fixes it for
     * both the deep and shallow lookups afterwards.
     */
    private static ArrayList<String> attributePath = new ArrayList<>();

    public static float getFeedCpm(TTFeedAd ad, int e) {
        float cpmBest = (float) CpmConfigManager.getInstance().getCpm(ad, e);
        if (attributePath.isEmpty() && cpmBest <= 0) {
            cpmBest = readPangleFeedCpm(ad);
        }
        if (cpmBest <= 0) {
            cpmBest = findDeepFeedCpm(ad);
        }
        if (cpmBest <= 0) {
            cpmBest = findShallowFeedCpm(ad);
        }
        return cpmBest;
    }

    /**
     * Two fragments: the goal can sit directly under pf or one level below an object whose class
     * name contains com.bytedance.msdk.core.
     */
    private static float findShallowFeedCpm(TTFeedAd ad) {
        return CpmReflector.getCpmFromAd(ad, attributePath,
                "com.bytedance.msdk.core",//feed
                "PangleNativeExpressedAd"
        );
    }

    private static float findDeepFeedCpm(TTFeedAd ad) {
        // Three fragments allow up to two intermediate com.bytedance.msdk.core levels before the
        // goal.
        return CpmReflector.getCpmFromAd(ad, attributePath,
                "com.bytedance.msdk.core",//feed
                "com.bytedance.msdk.core",
                "PangleNativeExpressedAd"
        );
    }
    /**
     * pf -> tf -> pf -> ig -> mGMAd -> sm（cpm）、ww（adName）
     * @return 广告cpm
     */
    private static float readPangleFeedCpm(TTFeedAd ad) {
        try {
            // Reads along pf, tf, pf, ig, mGMAd. Any missing step makes the rest null, and the
            // checks below then return 0.
            Object tf = ReflectHelper.getFieldValue(
                            ReflectHelper.getFieldValue(
                                    ReflectHelper.getFieldValue(
                                            ReflectHelper.getFieldValue(
                                                    ReflectHelper.getFieldValue(ad, "pf"), "tf"), "pf"), "ig"), "mGMAd");

            Object csjBestCPM5815 = ReflectHelper.getFieldValue(tf, "sm");
            Object adnName = ReflectHelper.getFieldValue(tf, "ww");
            // Logs the literal text cpm, not the value read.
            LogUtils.d("[CPM]onSplashLoadSuccess getCsjBestCPM5815=" + "cpm" + " adnName=" + adnName);
            if ("pangle".equals(adnName)) {
                return (Float) (csjBestCPM5815);
            }
        } catch (Exception e) {
            LogUtils.d("[CPM]onSplashLoadSuccess getCsjBestCPM5815 error");
        }
        return 0;
    }
}
