package com.evlelio.sdk.tool.sys;

import android.content.Context;
import android.util.TypedValue;

/** Sizes for views built in code. */
public class UiUtil {
	/** dp in pixels on this context's screen. */
	public static float getDip(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
