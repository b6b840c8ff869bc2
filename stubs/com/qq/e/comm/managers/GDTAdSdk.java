/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which can't be had here: only the members that the
 * project calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static String sAppId;
    private static Context sContext;

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
        sContext = context;
        sAppId = appId;
    }

    /** Starts once initWithoutStart has given an app id; fails otherwise. */
    public static void start(OnStartListener listener) {
        if (listener == null) {
            return;
        }
        if (sAppId == null || sAppId.isEmpty()) {
            listener.onStartFailed(new IllegalStateException("initWithoutStart was not called"));
        } else {
            listener.onStartSuccess();
        }
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
