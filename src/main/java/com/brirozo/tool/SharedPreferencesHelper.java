/*
 * Wraps one SharedPreferences file chosen at construction and offers typed reads with defaults and
 * writes. Each write is its own commit, so values are on disk when a put returns.
 */
package com.brirozo.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes one preferences file: the app's default preferences (where the settings
 * screens keep their values) or a named file.
 */
public class SharedPreferencesHelper {
	private final SharedPreferences sp;

	public SharedPreferencesHelper(Context context) {
		// This is the same default file that preference screens read and write.
		sp = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public SharedPreferencesHelper(Context context, String fileName) {
		// MODE_PRIVATE keeps the named file readable only by this app.
		sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// commit writes synchronously on the calling thread and blocks until the file is saved;
		// several puts mean several separate writes.
		sp.edit().putBoolean(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void clear() {
		// This removes every key in this helper's file and leaves other preference files
		// untouched.
		sp.edit().clear().commit();
	}
}
