package com.brirozo.manager.Alipay;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;
import com.brirozo.manager.usercenter.controller.UserCenterResultListener;
import com.brirozo.manager.usercenter.web.UpdateAlipayInfo;
import com.brirozo.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the user's payment-service account: signs in with the service's SDK, then keeps the
 * authorisation on the user center (UpdateAlipayInfo, answer type 25). A refused sign-in is
 * reported as failure 4000 of type 25.
 */
public class AuthManager {

	/** Seconds an authorisation lasts. */
	static final String EXPIRES_IN = String.valueOf(30L * 24 * 60 * 60);

	private final Activity activity;
	private final UserCenterResultListener listener;

	public AuthManager(Activity activity, UserCenterResultListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void getInfo() {
		new Thread() {
			@Override
			public void run() {
				final Map<String, String> result = new AuthTask(activity).authV2("apiname=com.alipay.account.auth", true);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onAuth(result);
					}
				});
			}
		}.start();
	}

	private void onAuth(Map<String, String> result) {
		Map<String, String> fields = parse(result == null ? null : result.get("result"));
		String code = fields.get("auth_code");
		String userId = fields.get("user_id");
		if (result == null || !"9000".equals(result.get("resultStatus")) || CheckUtils.isEmptyStr(code)
				|| CheckUtils.isEmptyStr(userId)) {
			listener.onRequestFail(25, 4000);
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", code);
		params.put("alipay_user_id", userId);
		params.put("expires_in", EXPIRES_IN);
		params.put("re_expires_in", EXPIRES_IN);
		params.put("refresh_token", code);
		params.put("auth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		new UpdateAlipayInfo().execute(activity, params, listener);
	}

	private static Map<String, String> parse(String result) {
		Map<String, String> fields = new HashMap<String, String>();
		if (result != null) {
			for (String pair : result.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					fields.put(pair.substring(0, i), pair.substring(i + 1));
				}
			}
		}
		return fields;
	}

	/**
	 * The state of a kept authorisation: 0 valid, 1 expired (auth time + lifetime in seconds
	 * passed, or unreadable), 2 none.
	 */
	public static int getAlipayInfoState(String expiresIn, String authTimestamp) {
		if (CheckUtils.isEmptyStr(expiresIn) || CheckUtils.isEmptyStr(authTimestamp)) {
			return 2;
		}
		try {
			long end = Long.parseLong(authTimestamp.trim()) + Long.parseLong(expiresIn.trim());
			return System.currentTimeMillis() / 1000 < end ? 0 : 1;
		} catch (NumberFormatException e) {
			return 1;
		}
	}
}
