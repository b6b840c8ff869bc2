/*
 * Stand-in for the Baidu Mobads ad SDK, which can't be had here: only the members that the project
 * calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.baidu.mobads;

public class AdSettings {
    private static boolean supportHttps;

    public static void setSupportHttps(boolean support) {
        supportHttps = support;
    }
}
