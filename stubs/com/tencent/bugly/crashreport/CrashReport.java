/* Stand-in for Tencent Bugly's crash reports (com.tencent.bugly), an outside crash-report service: it keeps what it is given. */
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReport {
    private static final Map<String, String> USER_DATA = new LinkedHashMap<>();
    private static boolean initialized;

    public static synchronized void initCrashReport(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        USER_DATA.put(key, value);
    }
}
