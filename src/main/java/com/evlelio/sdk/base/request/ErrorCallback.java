package com.evlelio.sdk.base.request;

/** Told on the main thread when a request failed. */
public interface ErrorCallback {
	void onMFReqError(BaseReqService req, int errorCode, String message);
}
