/*
 * Keeps a static application context. init stores whatever context it is given.
 * getApplicationContext returns that context, or else falls back to getHostAppContext.
 * getHostAppContext looks up the current Application through reflection on
 * android.app.ActivityThread and remembers the result in mHostContext.
 */
package com.sdk.ad.base.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Context工具类
 */
public class ContextUtils {

    public static Context mAppContext;
    public static Context mHostContext;

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    public static Context getHostAppContext() {
        // A context set through init always takes priority over the reflected one.
        if (mAppContext != null) return mAppContext;
        if (null == mHostContext) {
            // If reflection fails, mHostContext stays null and the lookup is tried again on the
            // next call.
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method currentApplication = activityThread.getDeclaredMethod("currentApplication");
                mHostContext = (Context) currentApplication.invoke(null);
            } catch (Exception ignored) {}
        }
        return mHostContext;
    }

    public synchronized static void init(Context context) {
        mAppContext = context;
    }

    public static Context getApplicationContext() {
        return null == mAppContext ? getHostAppContext() : mAppContext;
    }
}
