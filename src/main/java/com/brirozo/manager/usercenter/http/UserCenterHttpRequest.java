package com.brirozo.manager.usercenter.http;

import android.content.Context;

import com.brirozo.http.HttpBot;
import com.brirozo.manager.usercenter.entry.UserCenterResult;
import com.brirozo.utils.DeviceParameter;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The user-center requests; each answer is read as a UserCenterResult. */
public class UserCenterHttpRequest {

	static final String HOST = "http://newsapi.news-app.example/user";

	private UserCenterResult post(String url, Map<String, String> params) throws IOException {
		String json = new HttpBot().post(url, params);
		return new Gson().fromJson(json, UserCenterResult.class);
	}

	/** A user-center request at the path (e.g. "/login"), with pictures when files are given. */
	public UserCenterResult request(String path, Map<String, String> params, Map<String, File> files)
			throws IOException {
		if (files == null || files.isEmpty()) {
			return post(HOST + path, params);
		}
		return new Gson().fromJson(new HttpBot().postFile(HOST + path, params, files), UserCenterResult.class);
	}

	/** Signs in with a share/sign-in platform's account (regType: the login type). */
	public UserCenterResult thirdLogin(Context context, String thirdpartyId, String nickName, String regType,
			String avatar) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("thirdpartyId", thirdpartyId);
		params.put("nickName", nickName);
		params.put("regType", regType);
		params.put("avatar", avatar);
		params.put("udid", DeviceParameter.getUUID());
		return post(HOST + "/thirdlogin", params);
	}

	/** Keeps the user's payment-service authorisation on the server. */
	public UserCenterResult updateAlipayInfo(String access_token, String alipay_user_id, String expires_in,
			String re_expires_in, String refresh_token, String auth_timestamp) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", access_token);
		params.put("alipay_user_id", alipay_user_id);
		params.put("expires_in", expires_in);
		params.put("re_expires_in", re_expires_in);
		params.put("refresh_token", refresh_token);
		params.put("auth_timestamp", auth_timestamp);
		return post(HOST + "/alipayinfo", params);
	}
}
