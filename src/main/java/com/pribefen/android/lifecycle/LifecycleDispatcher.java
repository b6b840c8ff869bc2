/*
 * Static notify hooks for the created, started, resumed and paused activity events, each taking a
 * listener and an activity. Every body is empty, so each call returns without effect. @Keep stops
 * shrinking from removing or renaming them.
 */
package com.pribefen.android.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Keep;

public final class LifecycleDispatcher {

    @Keep
    public static void notifyActivityCreated(final BFLifecycleListener listener, final Activity activity, final Bundle savedInstanceState) {
    }

    @Keep
    public static void notifyActivityStarted(final BFLifecycleListener listener, final Activity activity) {
    }

    @Keep
    public static void notifyActivityResumed(final BFLifecycleListener listener, final Activity activity) {
    }

    @Keep
    public static void notifyActivityPaused(final BFLifecycleListener listener, final Activity activity) {
    }
}
