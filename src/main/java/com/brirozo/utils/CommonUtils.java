/*
 * Static helpers over system services and the application context, keeping no state of their own.
 * The connectivity checks read the active network. The date helpers build a new SimpleDateFormat
 * with the China locale on each call. isTimeOut maps an interval key to milliseconds through
 * getInterval.
 */
package com.brirozo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import com.brirozo.base.App;
import com.brirozo.constants.ActionConstants;
import com.brirozo.manager.controlstatistics.utils.Statistics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Network state, versions, dates, screen orientation and refresh intervals. */
public class CommonUtils {

	public static boolean isNetworkConnected() {
		return Statistics.isNetworkConnected();
	}

	/**
	 * True only when an active network exists, is connected and has the given type; a missing
	 * ConnectivityManager counts as not connected.
	 */
	private static boolean isConnected(int type) {
		ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == type;
	}

	public static boolean isWifiConnected() {
		return isConnected(ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isMobileNetworkConnected() {
		return isConnected(ConnectivityManager.TYPE_MOBILE);
	}

	public static String getCurrentVersionName() {
		return Statistics.getCurrentVersionName();
	}

	public static int getCurrentVersionCode() {
		return Statistics.getCurrentVersionCode();
	}

	public static String getLocalIpAddress() {
		return Statistics.getLocalIpAddress();
	}

	/** Today as "yyyy-MM-dd". */
	public static String getCurrentDate() {
		// A new formatter per call means no SimpleDateFormat instance is shared between threads,
		// which matters because the class is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/** Re-formats a date; "" when it doesn't parse. */
	public static String getFormatDate(String date, String fromPattern, String toPattern) {
		// Empty input returns "" before any parsing is tried.
		if (CheckUtils.isEmptyStr(date)) {
			return "";
		}
		try {
			// Parsing is lenient by default, so a month of 13 rolls into the next year rather than
			// failing, and text after the matched pattern is ignored; only text that doesn't fit
			// the pattern reaches the catch.
			Date d = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
			return new SimpleDateFormat(toPattern, Locale.CHINA).format(d);
		} catch (ParseException e) {
			return "";
		}
	}

	/** Size of a paper page: the screen width, and the width times the ratio as height. */
	public static int[] getPaperMetrics(Activity activity, float ratio) {
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// The height is truncated toward zero; width 1080 and ratio 1.333 give 1439.64, returned
		// as 1439.
		return new int[] {width, (int) (width * ratio)};
	}

	public static boolean isLand() {
		// Uses the application context, so no Activity is needed to ask.
		return App.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static void setFullscreen(Activity activity, boolean fullscreen) {
		if (fullscreen) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public static void setLandscape(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public static void setPortrait(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static ColorStateList getTextColor(int colorRes) {
		return App.getContext().getResources().getColorStateList(colorRes);
	}

	public static Drawable getDrawable(int drawableRes) {
		return App.getContext().getResources().getDrawable(drawableRes);
	}

	/** True when more than the interval named by the key (ActionConstants) has passed since time. */
	public static boolean isTimeOut(long time, String intervalKey) {
		// Strictly greater, so an elapsed time equal to the interval is not yet a timeout; a time
		// in the future gives a negative difference and never times out, while an unknown key
		// gives interval 0 and any past time times out.
		return System.currentTimeMillis() - time > getInterval(intervalKey);
	}

	/**
	 * Each test calls equals on the constant, so a null key fails every branch and falls through
	 * to 0.
	 */
	private static long getInterval(String key) {
		if (ActionConstants.TEN_SECOND.equals(key)) {
			return ActionConstants.INTERVAL_TEN_SECOND;
		} else if (ActionConstants.FIVE_MINUTE.equals(key)) {
			return ActionConstants.INTERVAL_FIVE_MINUTE;
		} else if (ActionConstants.TEN_MINUTE.equals(key)) {
			return ActionConstants.INTERVAL_TEN_MINUTE;
		} else if (ActionConstants.HALF_HOUR.equals(key)) {
			return ActionConstants.INTERVAL_HALF_HOUR;
		} else if (ActionConstants.ONE_HOUR.equals(key)) {
			return ActionConstants.INTERVAL_ONE_HOUR;
		} else if (ActionConstants.TWO_HOUR.equals(key)) {
			return ActionConstants.INTERVAL_TWO_HOUR;
		} else if (ActionConstants.SIX_HOUR.equals(key)) {
			return ActionConstants.INTERVAL_SIX_HOUR;
		} else if (ActionConstants.TWELVE_HOUR.equals(key)) {
			return ActionConstants.INTERVAL_TWELVE_HOUR;
		} else if (ActionConstants.FIVE_DAY.equals(key)) {
			return ActionConstants.INTERVAL_FIVE_DAY;
		}
		return 0;
	}
}
