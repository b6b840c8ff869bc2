/* Stand-in for react-native-splash-screen (org.devio.rn.splashscreen): a plain full-window dialog over the activity until JavaScript would hide it. */
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.app.Dialog;

public class SplashScreen {
    private static Dialog splashDialog;

    public static void show(final Activity activity, final boolean fullScreen) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        splashDialog = new Dialog(activity, fullScreen
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);
        splashDialog.setCancelable(false);
        splashDialog.show();
    }
}
