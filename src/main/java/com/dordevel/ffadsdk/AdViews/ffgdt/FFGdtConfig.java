package com.dordevel.ffadsdk.AdViews.ffgdt;

import android.content.Context;

/**
 * One-time setup of the GDT network. Its ads take the app id with each request, so init only
 * keeps the id; repeat calls are ignored.
 */
public class FFGdtConfig {
    private static boolean isInit = false;
    private static String appId;

    public static void init(Context context, String APP_ID) {
        if (isInit) return;
        appId = APP_ID;
        isInit = true;
    }
}
