package com.pribefen.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleObserver {

    /**
     * volatile makes sure a thread that sees a non-null instance also sees it fully constructed.
     */
    private volatile static LifecycleObserver instance;

    private LifecycleObserver() {
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two racing threads from each creating one.
     */
    public static LifecycleObserver getInstance() {
        if (instance == null) {
            synchronized (LifecycleObserver.class) {
                if (instance == null) {
                    instance = new LifecycleObserver();
                }
            }
        }
        return instance;
    }


    private final Set<Integer> activityIds = new HashSet<>();
    private Application application;
    /**
     * A weak reference does not keep the activity alive; getCurrentActivity returns null when it
     * was never set or has been collected.
     */
    private WeakReference<Activity> currentActivityRef;
    /**
     * A copy-on-write list lets the list be iterated while another thread adds or removes
     * listeners.
     */
    private final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts as true, so isAppOnForeground reports false until this flag is changed.
     */
    private boolean background = true;
    private boolean paused = false;
    private boolean enabled = false;


    @Keep
    public Application getApplication() {
        return application;
    }

    @Keep
    public Activity getCurrentActivity() {
        return currentActivityRef == null ? null : currentActivityRef.get();
    }

    @Keep
    public boolean isAppOnForeground() {
        return !background;
    }

    @Keep
    public boolean isEnable() {
        return enabled;
    }

    @Keep
    public void registerLifecycleListener(LifecycleListener listener) {
        try {
            // Duplicates are found with equals; registering the same listener twice logs an error
            // and keeps a single entry.
            if (listeners.contains(listener)) {
                Log.e("lifecycle", "list has " + listener);
                return;
            }
            listeners.add(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Keep
    public void unRegisterLifecycleListener(LifecycleListener listener) {
        try {
            // Removing a listener that was never registered leaves the list unchanged.
            listeners.remove(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
