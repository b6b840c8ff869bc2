package com.pribefen.android.adx.core.load;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Every value lives in the "adxsdk_api_pref" file, opened with mode 0 (private).
 */
public class AdxPrefs {

    public static long getLong2(Context context,String str) {
        return readLongOrDefault(context,str, 0L);
    }

    /**
     * Returns 0 when the key is absent or the read throws.
     */
    private static long readLongOrDefault(Context context,String str, long j) {
        try {
            return context.getSharedPreferences("adxsdk_api_pref",0).getLong(str, 0L);
        } catch (Throwable th) {
            return 0;
        }
    }

    public static String getString2(Context context,String str) {
        return getStringOrDefault(context,str, "");
    }

    /**
     * Any Throwable yields str2, for example a key stored with a non-string type.
     */
    public static String getStringOrDefault(Context context,String str, String str2) {
        try {
            return context.getSharedPreferences("adxsdk_api_pref",0).getString(str, str2);
        } catch (Throwable th) {
            return str2;
        }
    }

    /**
     * commit() writes synchronously. Failures are swallowed, so the caller cannot tell whether the
     * write succeeded.
     */
    @SuppressLint({"ApplySharedPref"})
    public static void putString2(Context context,String str, String str2) {
        try {
            context.getSharedPreferences("adxsdk_api_pref",0).edit().putString(str, str2).commit();
        } catch (Throwable ignored) {
        }
    }

    @SuppressLint({"ApplySharedPref"})
    public static void putLong2(Context context,String str, long j) {
        try {
            context.getSharedPreferences("adxsdk_api_pref",0).edit().putLong(str, j).commit();
        } catch (Throwable ignored) {
        }
    }


}
