/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
 * members that the project calls. A load answers with one plain ad built from the request (its slot
 * id); an empty slot id fails through the error callback.
 */
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

/** Posts the stand-in's answers to the main thread, as the SDK answers on it. */
final class Ads {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Ads() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static boolean empty(String slot) {
        return slot == null || slot.trim().isEmpty();
    }
}
