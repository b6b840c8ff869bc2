/*
 * Callback that writes the received ad JSON into the activity's banner text view. Errors are
 * ignored and the view is left unchanged.
 */
package com.brirozo.news;

import coti.com.adsdklibrary.OTAdJsonCallback;

class JsonActivity$3 implements OTAdJsonCallback {
	final JsonActivity activity;

	JsonActivity$3(JsonActivity jsonactivity) {
		activity = jsonactivity;
	}

	@Override
	public void onError(String msg, String json) {
	}

	@Override
	public void onGetAdJson(String json) {
		activity.bannerJson.setText(json);
	}
}
