package com.evlelio.sdk.base.request;

/** Told on the main thread when a request has been answered and parsed. */
public interface CompleteCallback {
	void onMFReqComplete(BaseReqService req);
}
