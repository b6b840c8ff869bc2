/*
 * Screen size, density and orientation read from display metrics.
 */
package com.sdk.ad.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private static DisplayMetrics metrics() {
        // Read on every call, so each getter gets the current metrics rather than a copy from
        // start-up.
        return ContextUtils.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    public static int getPPI(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double inches = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
        // PPI is diagonal pixels over diagonal inches. For 1080x2340 at 400 dpi, sqrt(1166400 +
        // 5475600) ≈ 2577 divided by about 6.44 inches gives 400. Zero inches falls back to
        // densityDpi.
        return inches > 0 ? (int) (Math.sqrt(Math.pow(dm.widthPixels, 2) + Math.pow(dm.heightPixels, 2)) / inches) : dm.densityDpi;
    }

    public static int getDeviceDpi() {
        return metrics().densityDpi;
    }

    public static Double getDeviceDensity() {
        // The float density is widened and boxed; it never returns null.
        return (double) metrics().density;
    }

    public static int getOrientation() {
        return ContextUtils.getApplicationContext().getResources().getConfiguration().orientation;
    }
}
