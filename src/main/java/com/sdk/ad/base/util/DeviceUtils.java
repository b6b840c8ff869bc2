/*
 * Static helpers that gather device and host facts from ContextUtils' application context. These
 * include the Android ID and its MD5, the host version, memory and storage sizes, screen diagonal,
 * and installed store versions. Most lookups catch exceptions and return "" or 0, so callers get a
 * value instead of an error.
 */
package com.sdk.ad.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class DeviceUtils {
    /**
     * An override that setAndroidId fills. While it is null or empty, getAndroidId asks the system
     * each time.
     */
    private static String sAndroidId;

    public static void setAndroidId(String androidId) {
        sAndroidId = androidId;
    }

    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(sAndroidId)) {
            return sAndroidId;
        }
        try {
            // Settings.Secure may return null, which is turned into "" below.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * getAndroidId never returns null, so md5 always hashes an actual string.
     */
    public static String getAndroidIdMD5() {
        return Md5Utils.md5(getAndroidId(ContextUtils.getApplicationContext()));
    }

    public static String getHostVersionName() {
        Context context = ContextUtils.getApplicationContext();
        try {
            // Reads the host app's own package, so this fails only if the package manager throws.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The device id the SDK sends as user id: OAID when known, else a stored UUID.
     */
    public static String getOrCreateDeviceID() {
        return IdentifierHelper.getDeviceID(ContextUtils.getApplicationContext());
    }

    public static long getTotalMemory() {
        try {
            ActivityManager am = (ActivityManager) ContextUtils.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // totalMem is in bytes. Any failure gives 0.
            am.getMemoryInfo(info);
            return info.totalMem;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getInternalTotalSize() {
        return totalSize(Environment.getDataDirectory().getPath());
    }

    public static long getExternalTotalSize() {
        // The extra catch covers getExternalStorageDirectory itself throwing, which totalSize's
        // own catch would not reach.
        try {
            return totalSize(Environment.getExternalStorageDirectory().getPath());
        } catch (Exception e) {
            return 0;
        }
    }

    private static long totalSize(String path) {
        try {
            StatFs stat = new StatFs(path);
            // Both factors are long, so the product does not overflow. For example, 1,000,000
            // blocks of 4096 bytes gives 4,096,000,000 bytes.
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Screen diagonal in inches, one decimal.
     */
    public static String getScreenSizeOfDevice() {
        DisplayMetrics dm = ContextUtils.getApplicationContext().getResources().getDisplayMetrics();
        // Each side is pixels divided by dpi in float. For example, 1080/400 = 2.7 and 2340/400 =
        // 5.85, and sqrt(7.29 + 34.2225) ≈ 6.44 gives "6.4".
        double inches = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(java.util.Locale.US, "%.1f", inches);
    }

    public static int getHMSVersion(Context context) {
        // The Huawei ID package's versionCode, or 0 if it is not installed.
        return versionCode(context, "com.huawei.hwid");
    }

    public static int getHMSAGVersion(Context context) {
        return versionCode(context, "com.huawei.appmarket");
    }

    public static String getAppStoreVersion(Context context) {
        PackageInfo info = storeInfo(context);
        // versionCode of the first store found, as text, or "" when no listed store is installed.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getAppStoreVersionName(Context context) {
        PackageInfo info = storeInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The array order is the lookup priority; the first installed store wins.
     */
    private static final String[] STORES = {"com.huawei.appmarket", "com.xiaomi.market", "com.heytap.market",
            "com.oppo.market", "com.bbk.appstore"};

    private static PackageInfo storeInfo(Context context) {
        for (String pkg : STORES) {
            try {
                // A missing package throws, and the loop moves on to the next store.
                return context.getPackageManager().getPackageInfo(pkg, 0);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static int versionCode(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
