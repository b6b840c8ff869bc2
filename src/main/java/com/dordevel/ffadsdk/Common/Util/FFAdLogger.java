/*
 * Sends the SDK's messages to Android's log under one tag.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class FFAdLogger {
    private static final String TAG = "FFAdSdk";

    public static void d(String msg) {
        // String.valueOf logs a null message as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
