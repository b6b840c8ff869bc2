/*
 * Runs a countdown on the main looper of the given context. start() fixes a stop time on the
 * elapsed-realtime clock and posts tick, which calls onTick with the time left and reposts itself
 * until that time has passed, then calls onFinish. cancel() and the finish path share the
 * cancelled flag, so once it is set, a queued tick or finish does nothing.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

/**
 * A countdown on the main looper: onTick every interval, then onFinish once.
 */
public abstract class FFCountDownTimer {
    private final long millisInFuture;
    private final long interval;
    private final Handler handler;
    private long stopTime;
    private boolean cancelled;

    public FFCountDownTimer(Context context, long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
        this.handler = new Handler(context.getMainLooper());
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                cancelled = true;
                onFinish();
                return;
            }
            onTick(left);
            // The next delay is the interval, or the time left when less remains. With 2500 ms and
            // a 1000 ms interval, ticks run at about 1000 and 2000 ms and the run at about 2500 ms
            // finishes. An interval of 0 or less waits out the whole remainder.
            handler.postDelayed(this, Math.min(left, interval > 0 ? interval : left));
        }
    };

    public synchronized FFCountDownTimer start() {
        cancelled = false;
        // A zero or negative duration skips onTick and posts a single onFinish, and a cancel()
        // made before it runs stops it.
        if (millisInFuture <= 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        cancelled = true;
                        onFinish();
                    }
                }
            });
            return this;
        }
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.postDelayed(tick, Math.min(millisInFuture, interval > 0 ? interval : millisInFuture));
        return this;
    }

    public synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }
}
