package com.brirozo.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** Small helpers of the screens: ad time windows, share picture addresses, form tips. */
public class Utils {

	private static final String WEBP_SUFFIX = "__.webp";

	/** A picture address with the "__.webp" suffix gets its original address back. */
	public static String convertImageUrl(String url) {
		if (url != null && url.endsWith(WEBP_SUFFIX)) {
			return url.substring(0, url.length() - WEBP_SUFFIX.length());
		}
		return url;
	}

	/** True while now (seconds) lies between start and end; an empty bound is open. */
	public static boolean isShowAd(String start, String end) {
		long now = System.currentTimeMillis() / 1000;
		try {
			if (CheckUtils.isNoEmptyStr(start) && now < Long.parseLong(start.trim())) {
				return false;
			}
			if (CheckUtils.isNoEmptyStr(end) && now > Long.parseLong(end.trim())) {
				return false;
			}
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/** Shows a form tip as a warning. */
	public static void showTipsWarning(TextView tipsView) {
		tipsView.setVisibility(View.VISIBLE);
		tipsView.setTextColor(Color.rgb(0xd0, 0x21, 0x1c));
	}

	/** Shows a form tip as done. */
	public static void showTipsDown(TextView tipsView) {
		tipsView.setVisibility(View.VISIBLE);
		tipsView.setTextColor(Color.rgb(0x2e, 0x7d, 0x32));
	}
}
