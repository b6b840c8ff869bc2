/*
 * Static helpers that read this app's label, manifest meta-data and a package's version code from
 * PackageManager, and hand out a random install ID kept in a static cache and persisted through
 * SharedPrefsUtil. getChannel builds on getMetaData, and getInstanceId2 is the only caller of
 * generateInstanceId. getStorageMode tells ImageSaver whether to write files directly or through
 * MediaStore. getOaid and openUrl report their outcome through a callback or a boolean instead of
 * throwing.
 */
package com.brirozo.mylib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * 应用程序工具类<br>
 */
@SuppressWarnings({"FieldCanBeLocal", "rawtypes", "SpellCheckingInspection"})
public final class AppUtils2 {


    /**
     * 缓存的安装实例ID
     */
    private static String instanceId;

    /**
     * 生成安装实例ID。
     *
     * @return 匿名的安装ID
     */
    private static String generateInstanceId() {
        // A random UUID string has 32 hex digits and four dashes; removing the dashes and keeping
        // the first 16 turns "123e4567-e89b-12d3-a456-426614174000" into "123e4567e89b12d3".
        String s = UUID.randomUUID().toString();
        s = s.replace("-", "");
        return s.substring(0, 16);
    }

    /**
     * 获取App名
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return null;
        }
        // Any failure from the PackageManager lookup yields null, the same as a null context.
        try {
            PackageManager packageManager = context.getPackageManager();
            return String.valueOf(packageManager.getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 获取随机 安装ID
     *
     * @param ctx ctx
     * @return 以 16 位十六进制字符串表示的 ID
     */
    public static String getInstanceId2(Context ctx) {
        // The static field caches the ID for the process, so the preference is read only on the
        // first call; a new ID is generated and saved only when the stored value is empty, so the
        // same ID comes back across restarts while that preference is kept.
        if (TextUtils.isEmpty(instanceId)) {
            String resumed = (String) SharedPrefsUtil.get(ctx, "APP_SPKEY_InstanceId", "");
            if ("".equals(resumed)) {
                resumed = generateInstanceId();
                SharedPrefsUtil.put(ctx, "APP_SPKEY_InstanceId", resumed);
            }
            instanceId = resumed;
        }
        Log.i("Util", "getInstanceId(): " + instanceId);
        return instanceId;
    }

    /**
     * 获取清单文件中的数据
     *
     * @param context 上下文
     * @param key     key
     * @return 获取清单文件中的数据
     */
    public static String getMetaData(Context context, String key) {
        if (context == null) {
            return null;
        }
        if (key == null) {
            return null;
        }
        //noinspection EmptyCatchBlock
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is needed for metaData to be filled; without it the bundle is null and
            // every key returns null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                return bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    /**
     * 获取OAID<br>
     * 结果通过 callback 返回，获取失败时返回 null
     */
    @Nullable
    public static void getOaid(@NonNull Context context, @NonNull IdCallback callback) {
        // When this check on the context fails, the callback gets null at once; otherwise the
        // result arrives through the listener below, with null also on error.
        if (!c.h.a.a.a_2.c(context)) {
            callback.onComplete(null);
            return;
        }
        c.h.a.a.a_2.b(context, new c.h.a.a.b_2() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                Log.d("Util", "onOAIDGetComplete(): " + oaid);
                callback.onComplete(oaid);
            }

            @Override
            public void a(Exception ex) {
                Log.d("Util", "onOAIDGetError(): " + ex);
                callback.onComplete(null);
            }
        });
    }

    /**
     * 获取存储模式<br>
     * AndroidManifest.xml 文件的配置为<br>
     * &lt;application android:requestLegacyExternalStorage="true"&gt;<br>
     *
     * @return 1 - 旧版; 2 - 新版
     */
    public static int getStorageMode() {
        // API levels below 29 are always mode 1; from 29 on, the mode follows whether legacy
        // external storage is in effect for this app.
        if (Build.VERSION.SDK_INT < 29) {
            return 1;
        }
        return Environment.isExternalStorageLegacy() ? 1 : 2;
    }

    /**
     * 获取渠道名
     */
    public static String getChannel(Context context) {
        // A missing key or missing meta-data yields "" rather than null.
        String channel = getMetaData(context, "UMENG_CHANNEL");
        if (channel == null) {
            channel = "";
        }
        return channel;
    }

    /**
     * 获取应用版本号
     *
     * @param context 上下文
     * @param pkgName 获取指定包的 VersionCode
     */
    @Nullable
    public static String getVersionCode(@NonNull Context context, @NonNull String pkgName) {
        PackageInfo versionInfo = null;
        PackageManager pm = context.getPackageManager();
        try {
            versionInfo = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (versionInfo != null) {
            // The integer version code becomes its decimal string, e.g. 42 gives "42"; an unknown
            // package leaves versionInfo null and the method returns null.
            return "" + versionInfo.versionCode;
        }
        return null;
    }

    /**
     * 结果不会为 null
     */
    public static String getWalleChannelSafe(Context context) {
        String channel = c.j.a.a.g_2.b(context.getApplicationContext());
        // A null channel becomes "" so callers never get null.
        if (channel == null) {
            channel = "";
        }
        return channel;
    }

    /**
     * 判断是否为模拟器<br>
     *
     * @return true - 是模拟器
     */
    public static boolean isEmulator() {
        // Only the model string is checked, e.g. a model containing "Android SDK built for x86"
        // counts as an emulator.
        return Build.MODEL.contains("Android SDK");
    }

    /**
     * 跳转到系统浏览器
     *
     * @return 跳转是否成功
     */
    public static boolean openUrl(@NonNull Activity activity, @NonNull String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // The viewer starts in its own task; when no app handles the URI, startActivity throws,
        // which is caught and reported as false.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设备 ID 回调
     */
    public interface IdCallback {

        /**
         * idStr is null whenever the ID could not be obtained.
         */
        void onComplete(String idStr);

    }

}
