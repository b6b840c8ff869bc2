/*
 * Writes debug output to the Android log under one tag, gated by the mutable DEBUG switch that
 * each method checks first. list and map log one debug line per element or entry through s, and a
 * null collection logs a single "name = null" line.
 */
package com.brirozo.utils;

import android.util.Log;

import java.util.List;
import java.util.Map;

/** Debug log; DEBUG false silences it. */
public class MLog {

	public static boolean DEBUG = true;

	private static final String TAG = "news";

	public static void i(String msg) {
		if (DEBUG) {
			// String.valueOf writes a null message as "null" instead of throwing.
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void s(String msg) {
		if (DEBUG) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void printStackTrace(Exception e) {
		if (DEBUG && e != null) {
			Log.w(TAG, e.toString(), e);
		}
	}

	public static void list(String name, List<?> list) {
		if (!DEBUG) {
			return;
		}
		if (list == null) {
			s(name + " = null");
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			s(name + "[" + i + "] = " + list.get(i));
		}
	}

	public static void map(String name, Map<String, Object> map) {
		if (!DEBUG) {
			return;
		}
		if (map == null) {
			s(name + " = null");
			return;
		}
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			s(name + "[" + entry.getKey() + "] = " + entry.getValue());
		}
	}
}
