/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which can't be had here: only the members that
 * the project calls. A load answers with one plain ad built from the request (its slot id); slot 0
 * fails through the error callback.
 */
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static KsLoadManager sLoadManager;
    private static Context sContext;

    private KsAdSDK() {
    }

    /** Starts with an app id; without one the init callback hears a failure. */
    public static void init(Context context, SdkConfig config) {
        sContext = context;
        boolean ok = config != null && config.appId != null && !config.appId.isEmpty();
        if (ok) {
            sLoadManager = new KsLoadManager(context);
        }
        if (config != null && config.initCallback != null) {
            if (ok) {
                config.initCallback.onSuccess();
            } else {
                config.initCallback.onFail(-1, "no app id");
            }
        }
    }

    /** Null until init succeeded. */
    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
