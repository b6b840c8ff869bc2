/*
 * Reads and writes string and long values in one private preferences file.
 */
package com.sdk.ad.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    private static final String FILE_NAME = "yd_ad_sdk";

    private static SharedPreferences sp(Context context) {
        // Every call reuses the same file name, so all keys of the SDK share one file.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, while a following get in the same process
        // already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /**
     * Tells a stored value from a missing one, which a default passed to get cannot.
     */
    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }
}
