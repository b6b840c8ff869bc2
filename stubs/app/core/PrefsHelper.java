// Stand-in for a piece of the RC SDK's internals (com.rc.base), renamed into app.core like AppInfo.
package app.core;

import android.content.Context;

import com.rc.base.RcSdk;

/** The SDK's own preferences file. */
public final class PrefsHelper {
    private static final String FILE = "rc_sdk";

    private PrefsHelper() {
    }

    public static void putString(String key, String value) {
        Context context = RcSdk.getContext();
        if (context != null) {
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public static String getString(String key) {
        Context context = RcSdk.getContext();
        return context == null ? "" : context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }
}
