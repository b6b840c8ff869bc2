/*
 * Checks whether a package is installed.
 */
package com.sdk.ad.base.util;

import android.content.Context;
import android.text.TextUtils;

public class Utils {

    public static boolean isAppInstalled(String pkg) {
        Context context = ContextUtils.getApplicationContext();
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            // getPackageInfo throws when the package is absent, which becomes false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
