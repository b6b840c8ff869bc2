package com.evlelio.sdk.notify.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evlelio.sdk.base.sys.BaseService;
import com.evlelio.sdk.base.sys.NotificationUtil;
import com.evlelio.sdk.notify.data.NotifyListener;

/**
 * listener is static, so the last listener set applies to the whole process.
 */
public class NotifyManager {

	/**
	 * Listener function of push
	 */
	private static NotifyListener listener;

	/**
	 * Set the content listener of push
	 */
	public static final void setNotifyContentListener(NotifyListener listener) {
		NotifyManager.listener = listener;
	}
	
	/**
	 * Get the notification push listener
	 */
	public static final NotifyListener getNotifyListener() {
		return listener;
	}
	
	/**
	 * Start notification
	 * @param context
	 * @param isCircle: true Circle, false no circle
	 * @param delayTime
	 */
	public static final synchronized void startShowNotify(Context context, boolean isCircle, long delayTime) {
		// The fetch runs immediately, whether or not isCircle is set.
		BaseService.sendIntent(context, new Bundle(), ServiceTaskGetNotify.class);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
		Intent intent = BaseService.getIntentToService(context, new Bundle(), ServiceTaskGetNotify.class);
		// cancel below matches alarms by request code and intent. A different getNotificationNum
		// value leaves an earlier alarm in place.
		PendingIntent pendingIntent = PendingIntent.getService(context, NotificationUtil.getNotificationNum(context), intent, PendingIntent.FLAG_CANCEL_CURRENT); 
		alarmManager.cancel(pendingIntent);
		if (isCircle) {
			// Repeat every two hours
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 7200000L, 7200000L, pendingIntent);
		}
	}
	
}
