/*
 * Stand-in for the InMobi ad SDK, which can't be had here: only the members that the project calls.
 * A load answers with one plain ad built from the request; a placement id of 0 fails.
 */
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {
    private static String accountId;
    private static LogLevel logLevel = LogLevel.NONE;

    public enum LogLevel { NONE, ERROR, DEBUG }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void init(Context context, String account) {
        accountId = account;
    }
}
