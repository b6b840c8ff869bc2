package com.evlelio.sdk.notify.data;

import android.content.Context;

import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.base.data.Request;
import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.notify.NotifyConfig;
import com.evlelio.sdk.notify.NotifySdk;
import com.evlelio.sdk.tool.Util;

/**
 * Data structure of notify request
 */
public class NotifyRequest extends Request {
	
	/**
	 * Debug tag
	 */
	private final static String tag = NotifyRequest.class.getSimpleName();
	
	/**
	 * Notification request
	 */
	private final String requestUrl = "pushreq";
	
	/**
	 * Get the notification push request parameters
	 */
	public static final StringBuffer getNotifyRequestParams(Context context) {
		// Notify-specific fields come first, then the base fields. getRequestParams appends the
		// parent's parameters after both.
		StringBuffer strRequestParams = getMyRequestParams();
		strRequestParams.append(getBaseRequestParams(context));
		return strRequestParams;
	}
	
	/**
	 * Get the parameters of the notification push
	 */
	private static final StringBuffer getMyRequestParams() {

		StringBuffer strRequestParams = new StringBuffer();
		
		// Software version
		strRequestParams.append("version=");
		// A fixed protocol version, separate from the SDK version sent below.
		strRequestParams.append("1.0");
		
		// Publisher id
		strRequestParams.append("&publisherid=");
		// A null publisherId is appended as the text "null", so checkConfig is what keeps an unset
		// id from being sent.
		strRequestParams.append(NotifyConfig.publisherId);
		
		// SDK version
		strRequestParams.append("&sdkversion=");
		strRequestParams.append(NotifySdk.getNotifySdkVersion());
		
		return strRequestParams;
	}
	
	/**
	 * Get all of the request parameters
	 */
	@Override
	public StringBuffer getRequestParams(Context context) {
		StringBuffer strRequestParams = new StringBuffer();
		strRequestParams.append(getNotifyRequestParams(context));
		strRequestParams.append(super.getRequestParams(context));
		// Logs the full parameter string at debug level on every build.
		LogUtil.d(tag, strRequestParams.toString());
		return strRequestParams;
	}
	
	/**
	 * Get the request url
	 */
	@Override
	public String getRequestUrl() {
		// The path is joined to the configured host before going through getRandomRequestUrl.
		String temp = getRandomRequestUrl(Util.string(Config.getServerHost(), requestUrl)).toString();
		LogUtil.d(tag, temp);
		return temp;
	}
	
}
