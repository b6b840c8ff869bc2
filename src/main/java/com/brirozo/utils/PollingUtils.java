package com.brirozo.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Starts a polling service through the AlarmManager after the given seconds; each service polls
 * once per start and asks for its next start itself, until stopPollingService cancels it.
 */
public class PollingUtils {

	private static PendingIntent pendingIntent(Context context, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		// The intent is named by the service when the caller gives no action, so that start and
		// stop address the same alarm.
		intent.setAction(CheckUtils.isEmptyStr(action) ? cls.getName() : action);
		return PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + seconds * 1000L,
				pendingIntent(context, cls, action));
	}

	public static void stopPollingService(Context context, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = pendingIntent(context, cls, action);
		manager.cancel(pi);
		pi.cancel();
		context.stopService(new Intent(context, cls));
	}
}
