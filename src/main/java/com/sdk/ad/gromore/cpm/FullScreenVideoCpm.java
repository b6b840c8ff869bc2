/*
 * Resolves a full-screen video ad's CPM from the config chain, then a fixed field chain, then a
 * reflective search. Each next source is used only while the result is not positive. The static
 * attributePath caches the search's field path for all later full-screen ads.
 */
package com.sdk.ad.gromore.cpm;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.sdk.ad.base.util.LogUtils;

import java.util.ArrayList;

public class FullScreenVideoCpm {
    private static ArrayList<String> attributePath = new ArrayList<>();

    public static float getFullScreenCpm(TTFullScreenVideoAd ad, int e) {
        float cpmBest = (float) CpmConfigManager.getInstance().getCpm(ad, e);
        if (attributePath.isEmpty() && cpmBest <= 0) {
            cpmBest = readPangleFullScreenCpm(ad);
        }
        if (cpmBest <= 0) {
            cpmBest = findReflectFullScreenCpm(ad);
        }
        return cpmBest;
    }

    private static float findReflectFullScreenCpm(TTFullScreenVideoAd ad) {
        // The middle fragment List is compared with class names after list values are replaced by
        // their first element. It therefore matches objects whose own class name contains List.
        return CpmReflector.getCpmFromAd(ad, attributePath,
                "com.bytedance.msdk.core.admanager",
                "List",
                "PangleFullVideoAd"
        );
    }

    /**
     * 反射拿到相应的adnname和sm
     */
    private static float readPangleFullScreenCpm(TTFullScreenVideoAd ad) {
        try {
            // Reads along pf, pf, s, ig, mGMAd. A missing step yields null rather than throwing.
            Object mGMAd = ReflectHelper.getFieldValue(
                            ReflectHelper.getFieldValue(
                                    ReflectHelper.getFieldValue(
                                            ReflectHelper.getFieldValue(
                                                    ReflectHelper.getFieldValue(ad, "pf"), "pf"), "s"), "ig"), "mGMAd");

            Object csjBestCPM5815 = ReflectHelper.getFieldValue(mGMAd, "sm");
            Object adnName = ReflectHelper.getFieldValue(mGMAd, "ww");
            LogUtils.d("[CPM]onInterstitial getCsjBestCPM5815=" + csjBestCPM5815 + "adnName=" + adnName);
            // Only the pangle network returns sm. A null or non-Float sm throws inside the try and
            // gives 0.
            if ("pangle".equals(adnName)) {
                return (Float) (csjBestCPM5815);
            }
        } catch (Exception e) {
            LogUtils.d("[CPM]onInterstitial getCsjBestCPM5815 error");
        }
        return 0;
    }
}
