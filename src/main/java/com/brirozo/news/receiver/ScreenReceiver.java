/*
 * Receives broadcasts and starts LockActivity only when the action is screen-off and the static
 * flag is on.
 */
package com.brirozo.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirozo.news.LockActivity;

/**
 * On screen-off, opens the lock-screen player while AudioPlayer has it enabled.
 */
public class ScreenReceiver extends BroadcastReceiver {
    /**
     * volatile, so a value written by the setter on one thread is seen by onReceive on another.
     */
    private static volatile boolean lockScreenEnabled = false;

    public static void setLockScreenEnabled(boolean enabled) {
        lockScreenEnabled = enabled;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) || !lockScreenEnabled) {
            return;
        }
        Intent lock = new Intent(context, LockActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context; the lock screen also
        // stays out of recents.
        lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(lock);
    }
}
