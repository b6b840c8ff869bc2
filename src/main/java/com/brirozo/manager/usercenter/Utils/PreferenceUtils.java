/*
 * Reads and writes booleans in the private "user_center" preference file. Both methods open it by
 * NAME, so a key saved here can be read back here. commit writes on the caller's thread before it
 * returns.
 */
package com.brirozo.manager.usercenter.Utils;

import android.content.Context;

/** The user center's own preference file. */
public class PreferenceUtils {

	static final String NAME = "user_center";

	public static boolean getBoolPreference(String key, boolean def, Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, def);
	}

	public static void saveBoolPreference(String key, boolean value, Context context) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
