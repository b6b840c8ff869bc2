package com.brirozo.constants;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures how long named steps take (screen start, list render, page and video load): start()
 * marks the beginning, stop() records the time since then; a stop without a start records nothing.
 */
public class MASBuilder {

	private static final String TAG = "MAS";
	private static final Map<String, Long> started = new HashMap<String, Long>();
	private static final Map<String, Long> measured = new HashMap<String, Long>();

	public static synchronized void start(String key) {
		started.put(key, SystemClock.elapsedRealtime());
	}

	public static synchronized void stop(String key) {
		Long begin = started.remove(key);
		if (begin == null) {
			return;
		}
		long elapsed = SystemClock.elapsedRealtime() - begin;
		measured.put(key, elapsed);
		Log.i(TAG, key + "=" + elapsed + "ms");
	}

	/** The last measured time of this step in milliseconds, or -1. */
	public static synchronized long getTime(String key) {
		Long t = measured.get(key);
		return t == null ? -1 : t;
	}
}
