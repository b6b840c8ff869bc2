/*
 * Resolves a CPM for a banner express ad by trying three sources in turn, using each next one only
 * while the result is zero or negative. The first source is the config-driven field chain from
 * CpmConfigManager for the given ad type. The second is a fixed field chain read through
 * ReflectHelper, and the third is a breadth-first reflective search by CpmReflector. The static
 * attributePath is shared by both reflective searches and by every call. Once a search records a
 * path, later calls walk that path and skip the fixed chain.
 */
package com.sdk.ad.gromore.cpm;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sdk.ad.base.util.LogUtils;

import java.util.ArrayList;

public class BannerCpmFinder {
    /**
     * Filled by the first CpmReflector search that finds its target, and never cleared here except
     * by getCpmFromAd when a search throws. It caches one field path for all later banner ads in
     * the process.
     */
    private static ArrayList<String> attributePath = new ArrayList<>();

    /**
     * e is only used as the ad-type key for the config lookup. The result is the first positive
     * value found, otherwise the last attempt's value, usually 0.
     */
    public static float getBannerCpm(TTNativeExpressAd ad, int e) {
        float cpmBest = (float) CpmConfigManager.getInstance().getCpm(ad, e);
        if (attributePath.isEmpty() && cpmBest <= 0) {
            cpmBest = readPangleBannerCpm(ad);
        }
        if (cpmBest <= 0) {
            cpmBest = findBannerCpmReflect(ad);
        }
        return cpmBest;
    }

    /**
     * Searches for TTBannerView first, then PangleNativeExpressAd. Both calls share attributePath,
     * so if the first search recorded a path but the pangle check failed, the second call walks
     * that same path instead of searching for the second name.
     */
    private static float findBannerCpmReflect(TTNativeExpressAd ad) {
        float cpm = CpmReflector.getCpmFromAd(ad, attributePath,
                "com.bytedance.msdk.core.admanager",
                "com.bytedance.msdk.core.admanager",
                "TTBannerView"
        );
        if (cpm <= 0) {
            cpm = CpmReflector.getCpmFromAd(ad, attributePath,
                    "com.bytedance.msdk.core.admanager",
                    "com.bytedance.msdk.core.admanager",
                    "PangleNativeExpressAd"
            );
        }
        return cpm;
    }

    /**
     * pf-> pf -> kd-> kb -> ig -> mGMAd -> sm（cpm）、ww（adName）
     *
     * @return 广告cpm
     */
    private static float readPangleBannerCpm(TTNativeExpressAd ad) {
        try {
            // Each getFieldValue returns null on any failure, and a null passed into the next call
            // also yields null, so a broken chain ends as null rather than throwing.
            Object kd = ReflectHelper.getFieldValue(ReflectHelper.getFieldValue(
                    ReflectHelper.getFieldValue(
                            ReflectHelper.getFieldValue(
                                    ReflectHelper.getFieldValue(
                                            ReflectHelper.getFieldValue(ad, "pf"),
                                            "pf"), "kd"), "kb"), "ig"), "mGMAd");
            Object csjBestCPM5815 = ReflectHelper.getFieldValue(kd, "sm");
            Object adnName = ReflectHelper.getFieldValue(kd, "ww");
            LogUtils.d("[CPM]onBanner getCsjBestCPM5815=" + csjBestCPM5815 + "adnName=" + adnName);
            // Only the pangle network name returns sm. A non-Float sm throws ClassCastException
            // and a null sm throws on unboxing, and both are caught and give 0.
            if ("pangle".equals(adnName)) {
                return (Float) (csjBestCPM5815);
            }
        } catch (Exception e) {
            LogUtils.d("[CPM]v getCsjBestCPM5815 error");
        }
        return 0;
    }

}
