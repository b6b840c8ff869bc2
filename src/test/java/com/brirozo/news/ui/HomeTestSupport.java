package com.brirozo.news.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the home screens' tests share: waiting for loads while the clock moves on. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /**
     * Runs the main looper, moving the clock on 50 ms a step (background handlers such as the image
     * loader's batch wait for it), until the condition holds, at most about 10 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Frames come every 16 ms of the clock, as on a screen (run at once, a list scroller that
        // cannot reach its row would post frames for ever).
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Whether a view under root shows this text. */
    public static boolean shows(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
