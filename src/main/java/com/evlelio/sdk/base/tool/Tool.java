package com.evlelio.sdk.base.tool;

import android.content.res.Resources;

/** Small helpers of the SDK's views and reports. */
public class Tool {
	/** dip in pixels on this screen. */
	public static int pxToDip(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** The report parameter telling what was done: 1 page opened, 2 download started, 4 app opened. */
	public static String cpatype(int type) {
		return "&cpatype=" + type;
	}
}
