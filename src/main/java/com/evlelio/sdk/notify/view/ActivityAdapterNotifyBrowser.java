/*
 * Builds a NotifyBrowser from bundle extras: the page URL, the id of the notification to cancel
 * and the click-stat URL. Each is read by the public keys below, which NotifyFullScreenImageView
 * also uses when it starts this adapter.
 */
package com.evlelio.sdk.notify.view;

import android.content.Context;
import android.os.Bundle;

import com.evlelio.sdk.base.sys.BaseActivityAdapter;
import com.evlelio.sdk.base.view.JumpView;

public class ActivityAdapterNotifyBrowser extends BaseActivityAdapter{

	
	public static final String urlKey = "url";
	public static final String idKey = "notificationid";
	public static final String clickStatKey = "clickstaturl";
	
	@Override
	public JumpView createView(Context context, Bundle data) {
		NotifyBrowser notifyBrowser = new NotifyBrowser(context);
		if(data != null){
			notifyBrowser.setUrl(data.getString(urlKey));
			// A missing id reads as -1, which NotifyBrowser skips since it accepts only ids
			// of 0 or more.
			notifyBrowser.setNotificationId(data.getInt(idKey, -1));
			notifyBrowser.setClickStatUrl(data.getString(clickStatKey));
		}
		
		return notifyBrowser;
	}

}
