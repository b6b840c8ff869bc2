/*
 * Thin static wrappers over one private SharedPreferences file, "adxsdk_api_pref", that read and
 * write string and long values by key. Every accessor swallows any Throwable, so reads fall back
 * to a default and writes fail silently.
 */
package com.pribefen.android.adx.core.load;

import android.annotation.SuppressLint;
import android.content.Context;

public class AdxPrefs {

    public static long getLong2(Context context,String key) {
        return readLongOrDefault(context,key, 0L);
    }

    private static long readLongOrDefault(Context context,String key, long defaultValue) {
        try {
            // Yields 0 both for a missing key and, through the catch, for any failure such as a
            // key stored with another type.
            return context.getSharedPreferences("adxsdk_api_pref",Context.MODE_PRIVATE).getLong(key, 0L);
        } catch (Throwable th) {
            return 0;
        }
    }

    public static String getString2(Context context,String key) {
        return getStringOrDefault(context,key, "");
    }

    /**
     * Any Throwable yields defaultValue, for example a key stored with a non-string type.
     */
    public static String getStringOrDefault(Context context,String key, String defaultValue) {
        try {
            return context.getSharedPreferences("adxsdk_api_pref",Context.MODE_PRIVATE).getString(key, defaultValue);
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    @SuppressLint({"ApplySharedPref"})
    public static void putString2(Context context,String key, String value) {
        try {
            // commit() writes synchronously, so the value is persisted before the call returns;
            // the lint suppression covers using commit instead of apply.
            context.getSharedPreferences("adxsdk_api_pref",Context.MODE_PRIVATE).edit().putString(key, value).commit();
        } catch (Throwable ignored) {
        }
    }

    @SuppressLint({"ApplySharedPref"})
    public static void putLong2(Context context,String key, long value) {
        try {
            context.getSharedPreferences("adxsdk_api_pref",Context.MODE_PRIVATE).edit().putLong(key, value).commit();
        } catch (Throwable ignored) {
        }
    }


}
