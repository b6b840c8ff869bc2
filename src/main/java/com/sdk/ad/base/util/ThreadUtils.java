/*
 * Runs work on the main thread, directly or after a delay, or on a shared background pool.
 */
package com.sdk.ad.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The cached pool starts threads on demand and reuses idle ones, with no upper bound.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, ahead of messages already queued. From
        // other threads it is queued behind them.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void postOnUiThread(Runnable runnable, long delayMs) {
        sMainHandler.postDelayed(runnable, delayMs);
    }

    public static void runOnSubThread(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
