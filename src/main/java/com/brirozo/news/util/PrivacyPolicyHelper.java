package com.brirozo.news.util;

import android.content.Context;

/**
 * Whether the user has agreed to the privacy policy; the answer is kept in preferences.
 */
public class PrivacyPolicyHelper {
    public static final String PREFS = "privacy_policy";
    public static final String KEY_AGREED = "agreed";

    public static boolean isPolicyAgreed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public static void setPolicyAgreed(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
    }
}
