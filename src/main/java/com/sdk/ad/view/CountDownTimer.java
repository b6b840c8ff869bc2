/*
 * Runs a pausable countdown through an Android Handler, which binds to the Looper of the thread
 * that constructs the timer. start fixes an absolute stop time on the elapsed-realtime clock and
 * posts a message. Each handled message calls onTick with the remaining time and reschedules
 * itself, until no time is left and onFinish runs. pause and cancel set a flag and drop the
 * pending message, and all of these share the timer's monitor with the handler.
 */
package com.sdk.ad.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CountDownTimer {
    public static final Companion Companion = new Companion(null);
    private static final int MSG = 1;
    private boolean mCancelled;
    private final long mCountdownInterval;
    private final Handler mHandler;
    private long mLeftTime;
    private final long mMillisInFuture;
    private boolean mPaused;
    private long mStopTimeInFuture;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
        this.mHandler = new Handler() {

            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                CountDownTimer countDownTimer = CountDownTimer.this;
                synchronized (countDownTimer) {
                    // A message already being dispatched when pause or cancel ran is dropped here
                    // by the flag check.
                    if (countDownTimer.mCancelled || countDownTimer.mPaused) {
                        return;
                    }
                    long millisLeft = countDownTimer.mStopTimeInFuture - SystemClock.elapsedRealtime();
                    countDownTimer.mLeftTime = millisLeft;
                    long nextDelay = 0;
                    if (millisLeft <= 0) {
                        countDownTimer.onFinish();
                        return;
                    }
                    long lastTickStart = SystemClock.elapsedRealtime();
                    countDownTimer.onTick(millisLeft);
                    long delay = SystemClock.elapsedRealtime() - lastTickStart;
                    // When less than one interval remains, the next message targets the stop time
                    // itself: 400 ms left and a 50 ms onTick give a 350 ms delay. Otherwise a slow
                    // onTick is absorbed by adding whole intervals: an interval of 1000 and a 2300
                    // ms onTick give -1300, then -300, then 700.
                    if (millisLeft < countDownTimer.mCountdownInterval) {
                        nextDelay = millisLeft - delay;
                        if (nextDelay < 0) {
                            nextDelay = 0;
                        }
                    } else {
                        // skip intervals already consumed by a slow onTick
                        for (nextDelay = countDownTimer.mCountdownInterval - delay; nextDelay < 0; nextDelay += countDownTimer.mCountdownInterval) {
                        }
                    }
                    sendMessageDelayed(obtainMessage(MSG), nextDelay);
                }
            }
        };
    }

    public final synchronized void cancel() {
        this.mCancelled = true;
        this.mHandler.removeMessages(MSG);
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public final synchronized void pause() {
        this.mPaused = true;
        this.mHandler.removeMessages(MSG);
    }

    public final synchronized CountDownTimer start() {
        this.mCancelled = false;
        this.mPaused = false;
        // A non-positive duration calls onFinish synchronously inside start, without posting any
        // message.
        if (this.mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // A zero mLeftTime means no tick has run yet, so the full duration is used. Otherwise the
        // count resumes from the remaining time the last tick saved, which neither pause nor
        // cancel clears.
        this.mStopTimeInFuture = (this.mLeftTime == 0 ? SystemClock.elapsedRealtime() + this.mMillisInFuture : SystemClock.elapsedRealtime() + this.mLeftTime);
        Handler handler = this.mHandler;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
