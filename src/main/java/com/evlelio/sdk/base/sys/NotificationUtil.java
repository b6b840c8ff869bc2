package com.evlelio.sdk.base.sys;

import android.content.Context;

import com.evlelio.sdk.base.cache.SprCache;

/** Numbers for the SDK's notifications and their pending intents. */
public class NotificationUtil {
	private static final String numKey = "notificationnum";
	private static final int firstNum = 0x4800;

	/** The next number; each call gives a new one, kept across runs. */
	public static synchronized int getNotificationNum(Context context) {
		int num = SprCache.getSprInt(context, numKey, firstNum);
		SprCache.saveSprInt(context, numKey, num + 1);
		return num;
	}
}
