/* Stand-in for Umeng share's React Native module (com.umeng.example), part of an outside share service. */
package com.umeng.example;

import android.app.Activity;

public class ShareModule {
    private static Activity activity;

    /** Keeps the activity that shares start from. */
    public static synchronized void initSocialSDK(Activity a) {
        activity = a;
    }

    public static synchronized Activity getActivity() {
        return activity;
    }
}
