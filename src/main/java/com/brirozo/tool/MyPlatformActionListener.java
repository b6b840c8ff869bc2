/*
 * Turns each share outcome into a toast posted on the activity's UI thread, dismissing the share
 * dialog first if it is still showing.
 */
package com.brirozo.tool;

import android.app.Activity;
import android.app.AlertDialog;

import com.brirozo.news.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Reports the result of a share on the UI thread and closes the share dialog.
 */
public class MyPlatformActionListener implements PlatformActionListener {
	private final Activity context;
	private final AlertDialog dialog;

	public MyPlatformActionListener(Activity context, AlertDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	private void report(final int res) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog may be null or already closed; only a showing dialog gets dismissed.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Tool.toast(context, context.getString(res));
			}
		});
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The platform, action and result map are unused; each outcome only picks the message
		// resource.
		report(R.string.share_success);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		report(R.string.share_failed);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		report(R.string.share_canceled);
	}
}
