/*
 * Gates all logging on the shared static enabled flag: each method writes to the Android log under
 * the tag AdxAds only while enabled is true, and otherwise does nothing.
 */
package com.pribefen.android.adx.log;

import android.util.Log;

public final class AdxLog {

    public static boolean enabled;

    public static void debug(String msg) {
        if (enabled) {
            Log.d("AdxAds", msg);
        }
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e("AdxAds", msg);
        }
    }

    public static void debugTagged(String msg){
        if (enabled) {
            // The fixed "[H] " prefix marks these debug lines apart from plain debug output under
            // the same tag.
            Log.d("AdxAds", "[H] "+msg);
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w("AdxAds", msg);
        }
    }
}
