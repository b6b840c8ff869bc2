package com.brirozo.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The object a web page of the app reaches as "ForJsMethods": it tells the screen (JSCallback, on
 * the main thread) that the page has loaded or refreshed, or asks it to share.
 */
public class ForJsMethods {

	private final Activity activity;
	private final WebView webView;
	private final JSCallback callback;

	public ForJsMethods(Activity activity, WebView webView) {
		this(activity, webView, null);
	}

	public ForJsMethods(Activity activity, WebView webView, JSCallback callback) {
		this.activity = activity;
		this.webView = webView;
		this.callback = callback;
	}

	private void post(Runnable r) {
		if (callback != null && activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(r);
		}
	}

	@JavascriptInterface
	public void loadComplete() {
		post(new Runnable() {
			@Override
			public void run() {
				callback.loadComplete();
			}
		});
	}

	@JavascriptInterface
	public void refreshComlete() {
		post(new Runnable() {
			@Override
			public void run() {
				callback.refreshComlete();
			}
		});
	}

	@JavascriptInterface
	public void share(final String id, final String title, final String desc, final String img, final String url,
			final String logo) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.share(id, title, desc, img, url, logo);
			}
		});
	}
}
