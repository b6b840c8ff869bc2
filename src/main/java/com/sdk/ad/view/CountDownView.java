/*
 * The seconds shown are refreshed on each tick of a lazily built timer. The mFinished flag lets
 * only one of the timeout or the tap reach the listener. setDuration re-arms the view by dropping
 * the timer and clearing the flag, so the next start counts the new length.
 */
package com.sdk.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The splash skip button: shows the seconds left and tells its listener when the time is over
 * (onFinish(false)) or when it is tapped to skip (onFinish(true)).
 */
public class CountDownView extends TextView {

    public interface OnFinishListener {
        void onFinish(boolean isFinish);
    }

    /**
     * Default length of 5 seconds when setDuration is never called.
     */
    private long mDuration = 5000L;
    private CountDownTimer mTimer;
    private boolean mRunning;
    private boolean mFinished;
    private OnFinishListener mListener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tap path reports skipped = true.
        setOnClickListener(v -> finish(true));
    }

    public void setDuration(long ms) {
        mDuration = ms;
        // Dropped so the next start builds a timer with the new duration.
        mTimer = null;
        mFinished = false;
        showSeconds(ms);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void start() {
        // Built once and reused, so pause followed by start continues the same timer.
        if (mTimer == null) {
            mTimer = new CountDownTimer(mDuration, 1000L) {
                @Override
                public void onFinish() {
                    finish(false);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    showSeconds(millisUntilFinished);
                }
            };
        }
        mRunning = true;
        mTimer.start();
    }

    public void pause() {
        mRunning = false;
        if (mTimer != null) {
            mTimer.pause();
        }
    }

    private void finish(boolean skipped) {
        // Later calls are ignored, for example a tap after the timeout already fired, so the
        // listener hears only once.
        if (mFinished) {
            return;
        }
        mFinished = true;
        mRunning = false;
        if (mTimer != null) {
            mTimer.cancel();
        }
        showSeconds(0);
        if (mListener != null) {
            mListener.onFinish(skipped);
        }
    }

    private void showSeconds(long ms) {
        // Adding 999 rounds up to whole seconds: 4001 ms shows 5, 4000 ms shows 4, and 0 shows 0.
        setText("跳过 " + (ms + 999) / 1000);
    }
}
