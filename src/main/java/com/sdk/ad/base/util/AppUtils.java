/*
 * Checks whether a package is installed and opens its launcher screen.
 */
package com.sdk.ad.base.util;

import android.content.Context;
import android.content.Intent;

public class AppUtils {

    public static boolean isInstalledApp(String pkg) {
        return Utils.isAppInstalled(pkg);
    }

    public static void startLauncherActivity(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // The intent is null when the package is missing or has no launcher activity; then nothing
        // starts.
        if (intent != null) {
            // NEW_TASK lets a non-Activity context, such as the application, start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
