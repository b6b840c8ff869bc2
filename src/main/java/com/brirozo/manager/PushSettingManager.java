/*
 * Wraps the push SDK's PushManager to start and stop push delivery and to turn a JSON message into
 * a NotificationEntry. startPush first sets the version-code tag and the user alias, then
 * initializes and turns on the service, and finally logs the client id.
 */
package com.brirozo.manager;

import android.content.Context;

import com.brirozo.entry.NotificationEntry;
import com.brirozo.http.HttpParseUtils;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.MLog;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

public class PushSettingManager {
	
	/**
	 * Holds the same key string as SettingManager.KEY_PUSH_ENABLE.
	 */
	public static final String PUSH_ENABLE = "push_enable";
	
	public static void startPush(Context context) {

		// 设置版本号为标签
		Tag tag = new Tag();
		tag.setName("" + CommonUtils.getCurrentVersionCode());
		PushManager.getInstance().setTag(context,
				new Tag[] { tag });
		
		PushManager.getInstance().bindAlias(context,
				"" + UserCenterManager.getUserId(context));
		
		PushManager.getInstance().initialize(context);
		//turnOnPush，真正启动了推送服务，停止推送的时候  使用turnOffPush  真正停止
		PushManager.getInstance().turnOnPush(context);
		
		String cid = PushManager.getInstance().getClientid(context);
		MLog.i("cid=" + cid);
	}
	
	public static void stopPush(Context context) {
		PushManager.getInstance().turnOffPush(context);
	}
	
	/**
	 * An empty message gives null. Malformed JSON is swallowed and leaves the blank entry created
	 * above, so callers must handle both outcomes.
	 */
	public static NotificationEntry parseMessage(String message) {
		NotificationEntry item = new NotificationEntry();
		if (!CheckUtils.isEmptyStr(message)) {
			try {
				item = HttpParseUtils.getGsonInstance().fromJson(message,
						NotificationEntry.class);

				
			} catch (Exception e) {
			}
		} else {
			item = null;
		}
		return item;
	}
	
}
