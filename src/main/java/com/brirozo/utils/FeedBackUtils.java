package com.brirozo.utils;

import android.content.Context;

import com.brirozo.http.HttpRequestUtils;
import com.brirozo.http.NetCallBack;
import com.brirozo.http.NetTask;

import java.util.HashMap;

/** Loads the feedback conversation (what the user sent and the answers) for the feedback screen. */
public class FeedBackUtils {

	private static FeedBackUtils instance;

	public static synchronized FeedBackUtils getInstance() {
		if (instance == null) {
			instance = new FeedBackUtils();
		}
		return instance;
	}

	/** maxId asks for the older page, sinceId for the newer one; an empty id is not sent. */
	public void refresh(Context context, NetCallBack callBack, String maxId, String sinceId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("udid", DeviceParameter.getUUID());
		if (CheckUtils.isNoEmptyStr(maxId)) {
			params.put(HttpRequestUtils.TAG_MAXID, maxId);
		}
		if (CheckUtils.isNoEmptyStr(sinceId)) {
			params.put(HttpRequestUtils.TAG_SINCEID, sinceId);
		}
		new NetTask(NetTask.TAG_GETFEEDBACK, context, callBack).execute(params);
	}
}
