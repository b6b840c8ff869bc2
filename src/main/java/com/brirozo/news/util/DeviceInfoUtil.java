package com.brirozo.news.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * HarmonyOS detection and the device maker's app market.
 */
public class DeviceInfoUtil {

    public static boolean isHarmonyOS() {
        try {
            // Throwable is caught, so linkage errors as well as exceptions give false when the
            // class or method is absent.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    /** The HarmonyOS version, or "" on other systems. */
    public static String getHarmonyOsVersion() {
        if (!isHarmonyOS()) {
            return "";
        }
        try {
            // SystemProperties is a hidden platform class, reached by reflection; get(String)
            // returns the property as a string.
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class);
            return String.valueOf(get.invoke(props, "hw_sc.build.platform.version"));
        } catch (Throwable e) {
            return "";
        }
    }

    /** The package of the device maker's market when it is installed, else "". */
    public static String getMarketPackageName(Context context) {
        // Lower-cased so the contains checks match any case; e.g. a brand of "Redmi" becomes
        // "redmi" and selects the second market. A null BRAND becomes "", which matches no branch
        // and returns "".
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        String market;
        if (brand.contains("huawei") || brand.contains("honor")) {
            market = "com.huawei.appmarket";
        } else if (brand.contains("xiaomi") || brand.contains("redmi")) {
            market = "com.xiaomi.market";
        } else if (brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus")) {
            market = "com.heytap.market";
        } else if (brand.contains("vivo")) {
            market = "com.bbk.appstore";
        } else {
            return "";
        }
        try {
            // Used only as an install check: getPackageInfo throws NameNotFoundException when the
            // market package is absent.
            context.getPackageManager().getPackageInfo(market, 0);
            return market;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the app's page (appPkg, or this app when null) in the given market, or in any
     * market when marketPkg is empty.
     */
    public static void launchMarket(Context context, String marketPkg, String appPkg) {
        String pkg = TextUtils.isEmpty(appPkg) ? context.getPackageName() : appPkg;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // Without setPackage the system picks any handler for market links, or offers a chooser.
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }
}
