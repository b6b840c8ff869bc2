package com.brirozo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Browser intents and short messages. */
public class IntentUtils {

	/** An intent that opens the link in the system browser (title unused by the browser). */
	public static Intent getSystemBrowser(String url, String title, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	public static void callSystemBrowser(String url, String title, Context context) {
		try {
			context.startActivity(getSystemBrowser(url, title, context));
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
	}

	public static void displayMsg(String msg, Activity activity) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	public static void displayMsg(int resId, Activity activity) {
		Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
	}
}
