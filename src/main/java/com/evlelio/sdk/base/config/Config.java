package com.evlelio.sdk.base.config;

import android.content.Context;
import android.text.TextUtils;

import com.evlelio.sdk.base.cache.SprCache;

/**
 * Global configuration of the SDK: its server, the registered base activity and service, and the
 * settings the app passes through HqsbSdk, BaseSdk and NotifySdk.
 */
public class Config {
	private static final String defaultServerHost = "http://adsdk.evlelio.example/";
	private static final String notificationIconKey = "notificationiconid";

	/** App subclasses of BaseActivity / BaseService, set through HqsbSdk. */
	public static Class<?> newActivityClass;
	public static Class<?> newServiceClass;
	/** Server host; the request names ("appreq", ...) are appended to it. */
	public static String serverHost = defaultServerHost;

	private static boolean debug = false;
	private static boolean notificationSoundOn = false;
	private static String channelId;
	private static String appKey;
	private static boolean canLocation = false;

	/** The host with a trailing '/', or the default host when none is set. */
	public static String getServerHost() {
		String host = TextUtils.isEmpty(serverHost) ? defaultServerHost : serverHost.trim();
		return host.endsWith("/") ? host : host + "/";
	}

	/** Clears the location setting, which each initSdkConfig sets again. */
	public static void reset() {
		canLocation = false;
	}

	public static boolean isDebug() {
		return debug;
	}

	/** Package whose resources hold the layout hqnotification: the app's own. */
	public static String getPkgName(Context context) {
		return context.getPackageName();
	}

	public static void setNotificationSoundOn(boolean on) {
		notificationSoundOn = on;
	}

	public static boolean isNotificationSoundOn() {
		return notificationSoundOn;
	}

	public static void setNotificationIconId(Context context, int iconId) {
		SprCache.saveSprInt(context, notificationIconKey, iconId);
	}

	/** The icon set with setNotificationIconId, else the app's icon. */
	public static int getNotificationIconId(Context context) {
		return SprCache.getSprInt(context, notificationIconKey, context.getApplicationInfo().icon);
	}

	public static void setChannelId(String id) {
		channelId = id;
	}

	public static String getChannelId(Context context) {
		return channelId == null ? "" : channelId;
	}

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static String getAppKey() {
		return appKey == null ? "" : appKey;
	}

	public static void setCanLocation(boolean can) {
		canLocation = can;
	}

	public static boolean canLocation() {
		return canLocation;
	}
}
