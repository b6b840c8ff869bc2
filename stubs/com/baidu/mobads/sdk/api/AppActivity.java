/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
 * members that the project calls. A load answers with one plain ad built from the request (its slot
 * id); an empty slot id fails through the error callback.
 */
package com.baidu.mobads.sdk.api;

public final class AppActivity {
    private static boolean sShowWhenLocked;

    private AppActivity() {
    }

    public static void canLpShowWhenLocked(boolean show) {
        sShowWhenLocked = show;
    }
}
