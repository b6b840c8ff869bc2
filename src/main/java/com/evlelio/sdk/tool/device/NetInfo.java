package com.evlelio.sdk.tool.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/** The device's network: whether there is one, its type, and the WAP proxy where there is one. */
public class NetInfo {
	private static String netType = "";
	private static String extraInfo;

	/** Reads the active network again (on start and on each connectivity change) and gives its type. */
	public static synchronized String getNetInfo(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			netType = "";
			extraInfo = null;
		} else {
			netType = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
			extraInfo = info.getExtraInfo();
		}
		return netType;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** A mobile network whose access point name ends in "wap" goes through the carrier's proxy. */
	public static boolean isWap(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		String apn = info.getExtraInfo();
		return apn != null && apn.toLowerCase().endsWith("wap");
	}

	/** The proxy host of the WAP access point, or null off WAP. */
	@SuppressWarnings("deprecation")
	public static String getWapProxy(Context context) {
		if (!isWap(context)) {
			return null;
		}
		String host = android.net.Proxy.getHost(context);
		if (TextUtils.isEmpty(host)) {
			host = android.net.Proxy.getDefaultHost();
		}
		return host;
	}

	private static NetworkInfo activeNetwork(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
