package com.evlelio.sdk.notify;

import android.content.Context;
import android.text.TextUtils;

import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.notify.data.NotifyClearType;
import com.evlelio.sdk.notify.data.NotifyListener;
import com.evlelio.sdk.notify.manager.NotifyManager;

/**
 * Static entry points. Each method either writes shared static state or forwards to NotifyManager
 * or Config.
 */
public class NotifySdk {
	
	/**
	 * Ask for push
	 * 
	 * Type the params:
	 * 1. Context
	 * 2. If notify circulation polling, set true. If you only need one time, set false.
	 */
	public static final void startShowNotify(Context context, boolean isCircle) {
		startShowNotify(context, isCircle, 0L);
	}
	
	/**
	 * Ask for push with setting time
     * 
     * Type the param:
     * 1. Context
     * 2. If notify circulation polling, set true. If you only need one time, set false.
     * 3. Delay time, unit is ms.
     * 
	 */
	public static final void startShowNotify(Context context, boolean isCircle, long delayTime) {
		// Every call fetches once right away and replaces any repeating alarm set by an earlier
		// call.
		NotifyManager.startShowNotify(context, isCircle, delayTime);
	}

	/**
	 * Set the clear type
	 */
	public static final void setNotifyNotificationClearType(NotifyClearType type) {
		// The value is stored as given, null included, and read process-wide.
		NotifyConfig.clearType = type;
	}
	
	/**
	 * Get Notify SDK version
	 */
	public static final String getNotifySdkVersion() {
		return NotifyConfig.NotifySdkVersion;
	}
	
	/**
	 * Set the NotifyContentListener
	 */
	public static final void setNotifyListener(NotifyListener listener) {
		NotifyManager.setNotifyContentListener(listener);
	}
	
	/**
	 * Set the notification icon
	 */
	public static final void setPushIconId(Context context, int iconId) {
		Config.setNotificationIconId(context, iconId);
	}
	
	/**
	 * Set the notification ring tone
	 * True: use system notification ring tone.
	 */
	public static final void setPushSound(boolean enable) {
		Config.setNotificationSoundOn(enable);
	}
	
	/**
	 * Set the publisher id
	 * Empty ids are ignored
	 */
	public static final void setPublisherId(String pid) {
		// Null or empty ids keep the previous id, so an id, once set, cannot be cleared through
		// this method.
		if (!TextUtils.isEmpty(pid)) {
			NotifyConfig.publisherId = pid;
		}
	}
	
	/**
	 * Set the test mode
	 * True: test mode
	 * False: Normal mode
	 */
	public static final void setTestMode (boolean isTest) {
		NotifyConfig.testMode = isTest; 
	}
	
	/**
	 * Return the test mode
	 */
	public static final boolean isTestMode () {
		return NotifyConfig.testMode; 
	}
	
}
