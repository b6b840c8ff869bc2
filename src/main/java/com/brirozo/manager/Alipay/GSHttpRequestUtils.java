package com.brirozo.manager.Alipay;

import android.net.Uri;

import com.brirozo.utils.CheckUtils;

/** The addresses of the government-service pages: a city's services and the payment pass page. */
public class GSHttpRequestUtils {

	static final String HOST = "http://newsapi.news-app.example/govservice";

	/** A city's service page; "" without a city code. */
	public String getCityUrl(String code) {
		if (CheckUtils.isEmptyStr(code)) {
			return "";
		}
		return Uri.parse(HOST + "/city").buildUpon().appendQueryParameter("code", code).build().toString();
	}

	/** The pass page opened with the user's payment-service authorisation; "" without one. */
	public String getPassUrl(String accessToken, String alipayUserId) {
		if (CheckUtils.isEmptyStr(accessToken) || CheckUtils.isEmptyStr(alipayUserId)) {
			return "";
		}
		return Uri.parse(HOST + "/pass").buildUpon().appendQueryParameter("access_token", accessToken)
				.appendQueryParameter("alipay_user_id", alipayUserId).build().toString();
	}
}
