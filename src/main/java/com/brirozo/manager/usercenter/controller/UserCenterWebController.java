/*
 * Turns each screen action into a form request to the user center and reports the outcome to one
 * listener. Most public methods build a string map and pass it, with a type number and a path, to
 * request. request checks the network, runs the HTTP call through UserCenterHttpRequest on a pool
 * thread and calls back on the main thread. Sign-in through a platform is different: it goes
 * through a separate action object. The context and listener given at construction serve every
 * request made by the instance.
 */
package com.brirozo.manager.usercenter.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.manager.usercenter.Utils.UserCenterUtils;
import com.brirozo.manager.usercenter.entry.UserCenterResult;
import com.brirozo.manager.usercenter.http.UserCenterHttpRequest;
import com.brirozo.manager.usercenter.web.ThirdPartyPlatformLoginByWeb;
import com.brirozo.utils.DeviceParameter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The user-center requests of the screens. Each reports to the listener by its type: onRequestStart,
 * then onRequestFinish with the answer, or onRequestFail with 2000 (no network) or 4000 (no answer).
 * Types: 2 avatar, 3 nickname, 10 user info, 11 e-mail registration, 12 phone registration,
 * 14 device account, 15 verification code, 17 sign-in through a platform, 26 payment-service
 * authorisation, 27 its removal.
 */
public class UserCenterWebController {

	private final Context context;
	private final UserCenterResultListener listener;
	private final UserCenterHttpRequest http = new UserCenterHttpRequest();

	public UserCenterWebController(Context context, UserCenterResultListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * files is null for plain form requests. Only the avatar change passes a picture, which turns
	 * the call into a file upload.
	 */
	private void request(final int type, final String path, final Map<String, String> params,
			final Map<String, File> files) {
		// The network is checked on the calling thread before anything starts, so on the 2000 path
		// onRequestStart is never called and the listener hears only the failure.
		if (!UserCenterUtils.isNetworkConnected()) {
			listener.onRequestFail(type, 2000);
			return;
		}
		// AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
		// worker, so the listener callbacks land on the UI thread and this must be called from the
		// main thread. The thread-pool executor lets several requests run at once instead of
		// queuing one after another.
		new AsyncTask<Void, Void, UserCenterResult>() {
			@Override
			protected void onPreExecute() {
				listener.onRequestStart("");
			}

			@Override
			protected UserCenterResult doInBackground(Void... v) {
				// Any exception, and any answer that parses to null, ends up as null and so as
				// failure 4000; the listener cannot tell these cases apart.
				try {
					return http.request(path, params, files);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(UserCenterResult result) {
				if (result != null) {
					listener.onRequestFinish(type, result);
				} else {
					listener.onRequestFail(type, 4000);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Builds a parameter map holding only the signed-in user's id. The requests that act on the
	 * current user (10, 26 and 27) share it.
	 */
	private Map<String, String> user() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserCenterManager.getUserId(context));
		return params;
	}

	public void getLoginUserInfo() {
		request(10, "/info", user(), null);
	}

	/** A device account for a user who hasn't signed in. */
	public void registerFake() {
		// Sends only the device UUID, with no user id or password.
		Map<String, String> params = new HashMap<String, String>();
		params.put("udid", DeviceParameter.getUUID());
		request(14, "/fake", params, null);
	}

	public void registerByEmail(String email, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		params.put("password", password);
		request(11, "/register/email", params, null);
	}

	public void registerByPhone(String phone, String password, String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("password", password);
		params.put("code", code);
		request(12, "/register/phone", params, null);
	}

	/** Sends a verification code to the phone (kind 0: registration). */
	public void getVerfyCode(String phone, int kind) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("kind", String.valueOf(kind));
		request(15, "/verifycode", params, null);
	}

	/**
	 * Unlike the other methods, this builds an Object map and hands it to
	 * ThirdPartyPlatformLoginByWeb.execute. The network check, threading and result codes are
	 * therefore that action's, not request's.
	 */
	public void thirdPartyPlatformLogin(String thirdpartyId, String nickName, String regType, String avatar) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("thirdpartyId", thirdpartyId);
		params.put("nickName", nickName);
		params.put("regType", regType);
		params.put("avatar", avatar);
		new ThirdPartyPlatformLoginByWeb().execute(context, params, listener);
	}

	public void changeHeadImage(String userId, File picture, String name) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("name", name);
		// The picture travels in a separate file map under the field "avatar", while the user id
		// and name go as ordinary form fields.
		Map<String, File> files = new HashMap<String, File>();
		files.put("avatar", picture);
		request(2, "/avatar", params, files);
	}

	public void changeUserNickName(String userId, String name) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("nickName", name);
		request(3, "/nickname", params, null);
	}

	public void getAlipayInfo() {
		request(26, "/alipayinfo/get", user(), null);
	}

	public void clearAlipayInfo() {
		request(27, "/alipayinfo/clear", user(), null);
	}
}
