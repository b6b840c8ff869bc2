package com.brirozo.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the live, topic, audio and paper screens' tests share. */
public final class MediaTestSupport {
	private MediaTestSupport() {
	}

	/**
	 * Runs the main looper until the condition holds, at most 10 s; the clock moves on 50 ms a
	 * turn, so that layout passes and delayed posts run as on a device while background loads go on.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
