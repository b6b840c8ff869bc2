/*
 * Starts a login through a third-party platform. onExecute copies four string values from the
 * caller's map into fields. When a network connection is reported, it starts an AsyncTask whose
 * background step passes those values to UserCenterHttpRequest.thirdLogin. Every outcome goes to
 * the same listener under type 17: onRequestStart before the request, onRequestFinish with a
 * non-null result, and onRequestFail with 4000 when the call returned null or threw. The fields
 * are shared between onExecute and the task.
 */
package com.brirozo.manager.usercenter.web;

import android.content.Context;
import android.os.AsyncTask;

import com.brirozo.manager.usercenter.Utils.UserCenterUtils;
import com.brirozo.manager.usercenter.controller.UserCenterResultListener;
import com.brirozo.manager.usercenter.entry.UserCenterResult;
import com.brirozo.manager.usercenter.http.UserCenterHttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: ThirdPartyPlatformLoginByWeb 
 * @Description: 第三方登录 
 *
 */
public class ThirdPartyPlatformLoginByWeb extends UserCenterBaseWebAction {
	private String thirdpartyId;
	private String nickName;
	private String regType;
	private String avatar;
	private Context context;
	private UserCenterHttpRequest httpRequest = new UserCenterHttpRequest();
	private UserCenterResultListener resultListener;
	@Override
	public void onExecute(Context context,Map<String, Object> map,
			UserCenterResultListener resultListener) {
		this.context = context;
		this.resultListener=resultListener;
		if (null != map) {
			// A missing key stores null. A value that is not a String throws ClassCastException.
			// With a null map, the fields keep whatever an earlier call left in them.
			thirdpartyId = (String) map.get("thirdpartyId");// 用户第三方登录返回的ThirdpartyId
			nickName = (String) map.get("nickName");
			regType = (String) map.get("regType");
			avatar = (String) map.get("avatar");

		}
		// Without a connection the task never starts, so onRequestStart is skipped and the
		// listener only receives type 17 with code 2000.
		if (UserCenterUtils.isNetworkConnected()) {
			new ThirdPartyPlatformLoginAsyncTask()
					.execute(new Void[0]);
		} else {
			resultListener.onRequestFail(17, 2000);
		}
	}
	
	class ThirdPartyPlatformLoginAsyncTask extends
	AsyncTask<Void, Void, UserCenterResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			resultListener
			.onRequestStart("正在授权登陆...");
		}

		@Override
		protected UserCenterResult doInBackground(Void... params) {
			// An exception from thirdLogin is swallowed and leaves result null, which
			// onPostExecute turns into failure code 4000.
			UserCenterResult result = null;
			try {
				result = httpRequest.thirdLogin(context, thirdpartyId, nickName, regType,
						avatar);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(UserCenterResult result) {
			super.onPostExecute(result);
			if (result != null) {
				Map<String, Object> resultMap = new HashMap<String, Object>();
				resultMap.put("type", 17);
				resultMap.put("usercenter_result", result);
				resultListener.onRequestFinish(17, result);
			} else {
				resultListener.onRequestFail(17, 4000);

			}
		}
	}
	
}
