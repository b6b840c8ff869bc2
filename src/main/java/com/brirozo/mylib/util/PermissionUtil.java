/*
 * Opens the system's app-details settings screen for the calling package, so the user can change
 * its permissions there.
 */
package com.brirozo.mylib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

/**
 * <h1>权限工具类</h1><br>
 */
public final class PermissionUtil {

    /**
     * 跳转到app详情权限设置页面
     */
    private static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        try {
            // Any exception from startActivity is printed and swallowed, so the caller gets no
            // signal of failure.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 申请权限时，如果用户之前拒绝过该权限，就使用该方法弹出手机里该应用的权限管理页面。
     *
     * @param context context
     */
    public static void gotoPermissionManager2(Context context) {
        String name = Build.MANUFACTURER.toLowerCase();
        Log.d("PermissionUtil", "gotoPermissionManager(): name = " + name);
        // Every manufacturer name, including the four listed cases, falls through to the same
        // default; the lowercased name is only logged.
        switch (name) {
            case "huawei":
            case "vivo":
            case "xiaomi":
            case "oppo":
            default:
                openAppSettings(context);
                break;
        }

    }

}
