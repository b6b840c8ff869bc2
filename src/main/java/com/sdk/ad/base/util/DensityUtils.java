/*
 * Converts between dp and pixels and reads screen size and status bar height. dip2px uses
 * DisplayMetrics taken once from ContextUtils' application context and kept in dm. The other
 * methods read the metrics from the passed context on every call.
 */
package com.sdk.ad.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static DisplayMetrics dm = null;

	/**
	 * The context argument is ignored; the cached metrics are used instead.
	 */
	public static int dip2px(Context ctx, float dp) {
		return dip2px(dp);
	}

    public static int dip2px(float dp) {
        float scale = getDisplayMetrics().density;
        // Truncates rather than rounds. For example, 3dp at density 1.5 gives 4.5, which becomes
        // 4. px2dip rounds instead: 45px at density 1.5 gives 30.
        return (int) (dp * scale);
    }

    public static DisplayMetrics getDisplayMetrics() {
        if (dm == null) {
			dm = ContextUtils.getApplicationContext().getResources().getDisplayMetrics();
		}
        return dm;
    }

    public static int getScreenHeight(Context ctx) {
		// The reported height is heightPixels plus the status bar height in pixels.
		return (int) (getScreenHeightInPx(ctx) + getStatusBarHeight(ctx));
    }

	public static float getScreenHeightDp(Context ctx) {

		float density = ctx.getResources().getDisplayMetrics().density;
		// A density of zero or less is treated as 1, so the division cannot fail.
		return (float) Math.round(getScreenHeight(ctx) / (density <= 0 ? 1 : density));
	}

	public static int getScreenHeightInPx(Context ctx) {
		return ctx.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
	}

	public static float getScreenWidthDp(Context ctx) {

		float density = ctx.getResources().getDisplayMetrics().density;
		return (float) Math.round(ctx.getResources().getDisplayMetrics().widthPixels / (density <= 0 ? 1 : density));
	}

	public static int getScreenWidthInPx(Context ctx) {
		return ctx.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static float getStatusBarHeight(Context ctx) {
		int result = 0;
		// Looks up the system dimen "status_bar_height". The result stays 0 when the resource is
		// not found.
		int resourceId = ctx.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = ctx.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public static int px2dip(Context ctx, float pxValue) {

		float scale = ctx.getResources().getDisplayMetrics().density;
		return Math.round(pxValue / (scale <= 0 ? 1 : scale));
	}
}
