/*
 * Reads and writes the "news_preference" file of private shared preferences. Each getter returns
 * the given default when the key is missing, and each save commits at once, one key per edit.
 */
package com.brirozo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirozo.base.App;

/** The user's preferences; "clear cache" wipes them (removeAllPreference). */
public class PreferenceUtils {

	private static final String NAME = "news_preference";

	/**
	 * A null context means the application context; saveIntPreference and removeAllPreference rely
	 * on this by always passing null.
	 */
	private static SharedPreferences sp(Context context) {
		return (context != null ? context : App.getContext()).getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolPreference(String key, boolean def, Context context) {
		return sp(context).getBoolean(key, def);
	}

	/**
	 * Missing keys read as false.
	 */
	public static boolean getBoolPreference(String key, Context context) {
		return getBoolPreference(key, false, context);
	}

	public static void saveBoolPreference(String key, boolean value, Context context) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static int getIntPreference(String key, int def, Context context) {
		return sp(context).getInt(key, def);
	}

	public static void saveIntPreference(String key, int value) {
		sp(null).edit().putInt(key, value).commit();
	}

	public static String getStringPreference(String key, String def, Context context) {
		return sp(context).getString(key, def);
	}

	public static void saveStringPreference(String key, String value, Context context) {
		sp(context).edit().putString(key, value).commit();
	}

	public static long getLongPreference(String key, long def, Context context) {
		return sp(context).getLong(key, def);
	}

	public static void saveLongPreference(String key, long value, Context context) {
		sp(context).edit().putLong(key, value).commit();
	}

	/**
	 * Empties only this file; values kept by PreferenceNoClearUtils live in another file and stay.
	 */
	public static void removeAllPreference() {
		sp(null).edit().clear().commit();
	}
}
