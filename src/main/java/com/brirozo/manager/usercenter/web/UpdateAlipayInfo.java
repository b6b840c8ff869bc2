/*
 * Sends a set of Alipay authorization values to the server under type 25. onExecute reads six
 * string entries from params and, if connected, runs UpdateAlipayInfoTask. The task's background
 * step passes those entries to UserCenterHttpRequest.updateAlipayInfo, and the UI-thread callbacks
 * report start, finish with the result, or failure code 4000. The fields carry the values from
 * onExecute into the task.
 */
package com.brirozo.manager.usercenter.web;

import android.content.Context;
import android.os.AsyncTask;

import com.brirozo.manager.usercenter.Utils.UserCenterUtils;
import com.brirozo.manager.usercenter.controller.UserCenterResultListener;
import com.brirozo.manager.usercenter.entry.UserCenterResult;
import com.brirozo.manager.usercenter.http.UserCenterHttpRequest;

import java.util.Map;

/**
 * 更新绑定支付宝信息
 * type 25
 */
public class UpdateAlipayInfo extends UserCenterBaseWebAction {
	private UserCenterHttpRequest httpRequest = new UserCenterHttpRequest();
	private UserCenterResultListener resultListener;
	private String access_token;
	private String alipay_user_id;
	private String auth_timestamp;
	private String expires_in;
	private String re_expires_in;
	private String refresh_token;

	@Override
	public void onExecute(Context context,Map<String, Object> params,
			UserCenterResultListener resultListener) {
		this.resultListener = resultListener;
		// With null params nothing happens at all: no task runs and the listener is never called.
		if (params != null) {
			access_token = (String) params.get("access_token");
			alipay_user_id = (String) params.get("alipay_user_id");
			re_expires_in = (String) params.get("re_expires_in");
			refresh_token = (String) params.get("refresh_token");
			auth_timestamp = (String) params.get("auth_timestamp");
			expires_in = (String) params.get("expires_in");
			if (UserCenterUtils.isNetworkConnected()) {
				// Using THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks
				// instead of waiting behind them on the default serial executor.
				new UpdateAlipayInfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				resultListener.onRequestFail(25, 2000);
			}
		}
	}

	class UpdateAlipayInfoTask extends
			AsyncTask<Void, Void, UserCenterResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			resultListener.onRequestStart("");
		}

		@Override
		protected UserCenterResult doInBackground(Void... params) {
			UserCenterResult result = null;
			try {
				// The argument order differs from the field order: expires_in comes before
				// re_expires_in and refresh_token, and auth_timestamp comes last. It must line up
				// with updateAlipayInfo's parameter list.
				result = httpRequest.updateAlipayInfo(access_token, alipay_user_id,
						expires_in, re_expires_in, refresh_token, auth_timestamp);
			} catch (Exception e) {

			}
			return result;

		}

		@Override
		protected void onPostExecute(UserCenterResult result) {
			super.onPostExecute(result);

			if (result != null) {
				resultListener.onRequestFinish(25, result);
			} else {
				resultListener.onRequestFail(25, 4000);
			}
		}
	}
}
