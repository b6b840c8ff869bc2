/*
 * Resolves a splash ad's CPM from the config chain, then a fixed field chain, then a one-level
 * reflective search for PangleSplashAd. Each next source is used only while the result is not
 * positive. The splash view stays attached to a temporary FrameLayout for the whole lookup and is
 * detached before returning. The static attributePath caches the search's field path for later
 * splash ads.
 */
package com.sdk.ad.gromore.cpm;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.LogUtils;

import java.util.ArrayList;

public class SplashCpm {
    private static ArrayList<String> attributePath = new ArrayList<>();

    public static float getSplashCpm(CSJSplashAd ad, int e) {
        FrameLayout frameLayout = new FrameLayout(ContextUtils.getApplicationContext());
        // If the splash view already has a parent, Android's addView throws IllegalStateException
        // and no lookup runs.
        frameLayout.addView(ad.getSplashView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        float cpmBest = (float) CpmConfigManager.getInstance().getCpm(ad, e);
        if (attributePath.isEmpty() && cpmBest <= 0) {
            cpmBest = readPangleSplashCpm(ad);
        }
        if (cpmBest <= 0) {
            cpmBest = findReflectSplashCpm(ad);
        }
        // Detaches the splash view so it can be added to another parent later.
        frameLayout.removeAllViews();
        return cpmBest;
    }

    private static float findReflectSplashCpm(CSJSplashAd ad) {
        // With two fragments, the goal can sit directly under pf or one level below a
        // com.bytedance.msdk.core.admanager object.
        return CpmReflector.getCpmFromAd(ad, attributePath,
                "com.bytedance.msdk.core.admanager",//开屏
                "PangleSplashAd"
        );
    }

    /**
     * pf -> pf -> kb -> ig -> mGMAd -> sm（cpm）、ww（adName）
     *
     * @return 广告cpm
     */
    private static float readPangleSplashCpm(CSJSplashAd ad) {
        try {
            // Reads along pf, pf, kb, ig, mGMAd. A missing step yields null, and the checks below
            // then return 0.
            Object kb = ReflectHelper.getFieldValue(
                            ReflectHelper.getFieldValue(
                                    ReflectHelper.getFieldValue(
                                            ReflectHelper.getFieldValue(
                                                    ReflectHelper.getFieldValue(ad, "pf"),
                                                    "pf"), "kb"), "ig"), "mGMAd");
            Object csjBestCPM5815 = ReflectHelper.getFieldValue(kb, "sm");
            Object adnName = ReflectHelper.getFieldValue(kb, "ww");
            LogUtils.d("[CPM]onSplashLoadSuccess getCsjBestCPM5815=" + csjBestCPM5815 + "adnName=" + adnName);
            // Only the pangle network returns sm. A null or non-Float sm throws inside the try and
            // gives 0.
            if ("pangle".equals(adnName)) {
                return (Float) (csjBestCPM5815);
            }
        } catch (Exception e) {
            LogUtils.d("[CPM]onSplashLoadSuccess getCsjBestCPM5815 error");
        }
        return 0;
    }

}
