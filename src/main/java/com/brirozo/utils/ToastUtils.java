/*
 * Shows short toasts on the application context, so a caller needs no activity; showNoWeb shows
 * the no-network string.
 */
package com.brirozo.utils;

import android.widget.Toast;

import com.brirozo.base.App;
import com.brirozo.news.R;

/** Short toasts on the application context. */
public class ToastUtils {

	public static void show(String msg) {
		Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showNoWeb() {
		show(App.getContext().getString(R.string.no_net));
	}
}
