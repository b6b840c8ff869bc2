package com.brirozo.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.brirozo.base.App;
import com.brirozo.manager.controlstatistics.utils.Statistics;

import java.util.UUID;

/** Screen sizes and the device's own id. */
public class DeviceParameter {

	private static final String KEY_UUID = "device_uuid";

	/** The height of the first screen's window, once initDisplayHeight has measured it. */
	private static float displayHeight;

	public static float getScreenWidth() {
		return Statistics.getScreenWidth();
	}

	public static int getIntScreenWidth() {
		return (int) getScreenWidth();
	}

	public static float getScreenHeight() {
		return displayHeight > 0 ? displayHeight : Statistics.getScreenHeight();
	}

	public static void initDisplayHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayHeight = dm.heightPixels;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A random id made on first use and kept in the preferences that are never cleared. */
	public static synchronized String getUUID() {
		Context context = App.getContext();
		String id = PreferenceNoClearUtils.getStringPreference(KEY_UUID, "", context);
		if (CheckUtils.isEmptyStr(id)) {
			id = UUID.randomUUID().toString().replace("-", "");
			PreferenceNoClearUtils.saveStringPreference(KEY_UUID, id, context);
		}
		return id;
	}
}
