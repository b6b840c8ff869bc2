/*
 * Throttles by wall-clock time: isClickable returns true at most once per interval and records the
 * accepted time.
 */
package com.brirozo.utils;

/** Lets one click through per interval. */
public class ClickFilter {

	private final long interval;
	private long last;

	public ClickFilter(long interval) {
		this.interval = interval;
	}

	public boolean isClickable() {
		long now = System.currentTimeMillis();
		if (last == 0 || now - last >= interval) {
			last = now;
			return true;
		}
		return false;
	}
}
