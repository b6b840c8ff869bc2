package com.evlelio.sdk.base.request;

import android.os.Handler;
import android.os.Looper;

/**
 * A request that runs on a worker thread and tells its callbacks on the main thread.
 */
public abstract class BaseReqService {
	public static final int ERROR_NETWORK = 1;
	public static final int ERROR_PARSE = 2;

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ErrorCallback errorCallback;
	private CompleteCallback completeCallback;

	/** The first, fourth and fifth callbacks are not used by this SDK's requests. */
	public void setNormalCallback(Object startCallback, ErrorCallback errorCallback, CompleteCallback completeCallback,
			Object progressCallback, Object cancelCallback) {
		this.errorCallback = errorCallback;
		this.completeCallback = completeCallback;
	}

	public void startAsync() {
		new Thread() {
			@Override
			public void run() {
				try {
					process();
				} catch (RuntimeException e) {
					notifyError(ERROR_PARSE, String.valueOf(e));
				}
			}
		}.start();
	}

	/** Runs on the worker thread and ends in notifyComplete or notifyError. */
	protected abstract void process();

	protected void notifyComplete() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (completeCallback != null) {
					completeCallback.onMFReqComplete(BaseReqService.this);
				}
			}
		});
	}

	protected void notifyError(final int errorCode, final String message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (errorCallback != null) {
					errorCallback.onMFReqError(BaseReqService.this, errorCode, message);
				}
			}
		});
	}
}
