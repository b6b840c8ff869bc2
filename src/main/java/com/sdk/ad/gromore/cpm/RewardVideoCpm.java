/*
 * Resolves a reward video ad's CPM from the config chain, then a fixed field chain, then a
 * reflective search for PangleRewardVideo. Each next source is used only while the result is not
 * positive. The static attributePath caches the search's field path for all later reward ads.
 */
package com.sdk.ad.gromore.cpm;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sdk.ad.base.util.LogUtils;

import java.util.ArrayList;

public class RewardVideoCpm {
    private static ArrayList<String> attributePath = new ArrayList<>();

    public static float getRewardVideoCpm(TTRewardVideoAd ad, int e) {
        float cpmBest = (float) CpmConfigManager.getInstance().getCpm(ad, e);
        if (attributePath.isEmpty() && cpmBest <= 0) {
            cpmBest = readPangleRewardCpm(ad);
        }
        if (cpmBest <= 0) {
            cpmBest = findReflectRewardCpm(ad);
        }
        return cpmBest;
    }

    private static float findReflectRewardCpm(TTRewardVideoAd ad) {
        // The List fragment is matched against the class name of a list's first element, because
        // lists are replaced before the name checks.
        return CpmReflector.getCpmFromAd(ad, attributePath,
                "com.bytedance.msdk.core.admanager",
                "List",
                "PangleRewardVideo"
        );
    }
    /**
     * 反射拿到相应的adnname和sm
     */
    private static float readPangleRewardCpm(TTRewardVideoAd ad) {
        try {
            // Uses the same pf, pf, s, ig, mGMAd chain as the full-screen finder. A missing step
            // yields null rather than throwing.
            Object mGMAd = ReflectHelper.getFieldValue(
                            ReflectHelper.getFieldValue(
                                    ReflectHelper.getFieldValue(
                                            ReflectHelper.getFieldValue(
                                                    ReflectHelper.getFieldValue(ad, "pf"), "pf"), "s"), "ig"), "mGMAd");

            Object csjBestCPM5815 = ReflectHelper.getFieldValue(mGMAd, "sm");
            Object adnName = ReflectHelper.getFieldValue(mGMAd, "ww");
            LogUtils.d("[CPM]onRewardVideo getCsjBestCPM5815=" + csjBestCPM5815 + "adnName=" + adnName);
            // Only the pangle network returns sm. A null or non-Float sm throws inside the try and
            // gives 0.
            if ("pangle".equals(adnName)) {
                return (Float) (csjBestCPM5815);
            }
        } catch (Exception e) {
            LogUtils.d("[CPM]onRewardVideo getCsjBestCPM5815 error");
        }
        return 0;
    }
}
