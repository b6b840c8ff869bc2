/*
 * Reads and writes the "news_preference_noclear" preferences file, which is apart from the file
 * that PreferenceUtils.removeAllPreference clears, so values such as the saved city and
 * coordinates outlive it.
 */
package com.brirozo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirozo.base.App;

/** Preferences that survive "clear cache": location, cover ad, guides. */
public class PreferenceNoClearUtils {

	private static final String NAME = "news_preference_noclear";

	/**
	 * A null context falls back to the application context, so callers outside an activity can
	 * pass null.
	 */
	private static SharedPreferences sp(Context context) {
		return (context != null ? context : App.getContext()).getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolPreference(String key, boolean def, Context context) {
		return sp(context).getBoolean(key, def);
	}

	public static boolean getBoolPreference(String key, Context context) {
		return getBoolPreference(key, false, context);
	}

	public static int getIntPreference(String key, int def, Context context) {
		return sp(context).getInt(key, def);
	}

	public static void saveIntPreference(String key, int value) {
		// Always writes through the application context; commit writes synchronously before
		// returning.
		sp(null).edit().putInt(key, value).commit();
	}

	public static String getStringPreference(String key, String def, Context context) {
		return sp(context).getString(key, def);
	}

	public static void saveStringPreference(String key, String value, Context context) {
		sp(context).edit().putString(key, value).commit();
	}
}
