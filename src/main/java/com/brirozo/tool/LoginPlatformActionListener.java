/*
 * Keeps every argument of a pending share and acts on the share SDK's sign-in result. A success
 * opens Tool.showShareInput with the stored arguments, while an error or a cancel shows a toast.
 * Each reaction is posted to the activity's UI thread, since these callbacks are run by the SDK
 * and may arrive on another thread.
 */
package com.brirozo.tool;

import android.app.Activity;

import com.brirozo.news.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Waits for the sign-in that a share needs; once signed in it opens the share input with the
 * share's arguments.
 */
public class LoginPlatformActionListener implements PlatformActionListener {
	/**
	 * The activity supplies runOnUiThread and the context for the share input and the toasts.
	 */
	private final Activity context;
	private final String platformName;
	private final String content;
	private final String imageUrl;
	private final String shareUrl;
	private final int maxNum;
	/**
	 * This listener is handed on to the share input unchanged.
	 */
	private final MyPlatformActionListener listener;
	private final String paperTitle;

	public LoginPlatformActionListener(Activity context, String platformName, String content, String imageUrl,
			String shareUrl, int maxNum, MyPlatformActionListener listener, String paperTitle) {
		this.context = context;
		this.platformName = platformName;
		this.content = content;
		this.imageUrl = imageUrl;
		this.shareUrl = shareUrl;
		this.maxNum = maxNum;
		this.listener = listener;
		this.paperTitle = paperTitle;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The platform, action and result map are ignored; reaching this callback alone counts as
		// a successful sign-in.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Tool.showShareInput(context, platformName, content, imageUrl, shareUrl, maxNum, listener, paperTitle);
			}
		});
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		toast(R.string.login_failed);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		toast(R.string.login_canceled);
	}

	/**
	 * Both failure callbacks share this helper, so their only difference is the string resource
	 * id.
	 */
	private void toast(final int res) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Tool.toast(context, context.getString(res));
			}
		});
	}
}
