package com.brirozo.utils;

import android.content.Context;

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

	public void refresh(Context context, NetCallBack callBack) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("udid", DeviceParameter.getUUID());
		new NetTask(NetTask.TAG_GETFEEDBACK, context, callBack).execute(params);
	}
}
