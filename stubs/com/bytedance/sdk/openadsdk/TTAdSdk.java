/*
 * Stand-in for the ByteDance Pangle / GroMore ad SDK (com.bytedance.sdk.openadsdk), which can't be
 * had here: only the members that the project calls. A load answers with one plain ad built from the
 * request (its code id); an empty code id fails through the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static Context sContext;
    private static TTAdConfig sConfig;
    private static TTAdManager sManager;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sContext = context;
        sConfig = config;
    }

    /** Starts once init has given an app id; fails otherwise. */
    public static void start(Callback callback) {
        boolean ok = sConfig != null && sConfig.appId != null && !sConfig.appId.isEmpty();
        if (ok) {
            sManager = new TTAdManager(sContext);
        }
        if (callback != null) {
            if (ok) {
                callback.success();
            } else {
                callback.fail(4000, "init was not called with an app id");
            }
        }
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
