/*
 * Static helpers used by the ad requests. They read device and network facts with fallbacks of "",
 * 0 or null when a service or permission fails. They keep small values in the private "ffadsdk"
 * preferences: uid, cache time, per-key ad cache and per-slot count. They also send error and
 * request reports as GET calls through HttpUtils.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dordevel.ffadsdk.Common.Constants.FFBuildConfig;
import com.dordevel.ffadsdk.Common.network.HttpUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Device facts for the ad requests, the SDK's preferences, and its error and request reports.
 */
public class FFAdiTools {
    /**
     * The file name shared by every preference read and write here.
     */
    private static final String PREFS = "ffadsdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The device-id (OAID) SDK is not part of this build, so there is nothing to start. */
    public static void initMsaSdk(Context context) {
    }

    public static String getUserAgent(Context context) {
        // Comes from the system property, not a WebView; "" when it is unset.
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    public static String getIP(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface order, or "" when there is
            // none or on an error.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            FFAdLogger.w(e.getMessage());
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure, including a denied permission, gives "" instead of an exception.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // "" when the system returns null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getIDByMAC(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read; without one, "" is returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Uppercase hex pairs joined by colons, six bytes giving a string like
                    // "0A:1B:2C:3D:4E:5F".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            FFAdLogger.w(e.getMessage());
        }
        return "";
    }

    /** 0 unknown/none, 1 Wi-Fi, 2 mobile data. */
    @SuppressLint("MissingPermission")
    public static int getAPNType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Disconnected or unknown networks fall through to 0, as do types other than Wi-Fi and
            // mobile.
            if (info == null || !info.isConnected()) return 0;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) return 2;
        } catch (Exception e) {
            FFAdLogger.w(e.getMessage());
        }
        return 0;
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getDeviceWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDevicePpi(Context context) {
        return metrics(context).densityDpi;
    }

    @SuppressLint("MissingPermission")
    public static Location getLocation(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) return null;
            // Takes the last known fix of the first enabled provider that has one; null if none
            // does.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) return location;
            }
        } catch (Exception e) {
            FFAdLogger.w(e.getMessage());
        }
        return null;
    }

    /** A random id made on first use and kept. */
    public static String getUid(Context context) {
        SharedPreferences sp = prefs(context);
        String uid = sp.getString("uid", null);
        // The first call creates and stores the id, and later calls return the stored one.
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            // apply writes in the background, so the value is visible to the next call at once.
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // 0 when the package lookup fails.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }

    public static void saveCacheTime(Context context, long millis) {
        // Stored under "cachetime"; nothing here reads it back.
        prefs(context).edit().putLong("cachetime", millis).apply();
    }

    public static String getAdCache(Context context, String key) {
        // Keys get the "cache_" prefix, and a missing entry reads as "".
        return prefs(context).getString("cache_" + key, "");
    }

    public static void saveAdCache(Context context, String key, String value) {
        prefs(context).edit().putString("cache_" + key, value).apply();
    }

    /** How many ads a slot asks for; one unless set. */
    public static int getPreferencesImp(Context context, String key) {
        // Read under "imp_" plus the key.
        return prefs(context).getInt("imp_" + key, 1);
    }

    public static void configApiErrorReport(Context context, String appId, String adId, int errCode, String unionSn, String unionCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        params.put("adid", adId);
        params.put("code", errCode);
        params.put("sn", unionSn);
        params.put("ucode", unionCode);
        // The report carries app id, slot id, error code and the network's sn and code; no
        // callback is given.
        HttpUtils.doGetDefault(context, FFBuildConfig.reportError(), params, null);
    }

    /** The request report: code "10" success, "21" failure; idx is the source's place. */
    public static void dogetRequrl(Context context, String url, String code, String idx) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("idx", idx);
        // The code and idx parameters are added to whatever URL the caller passes.
        HttpUtils.doGetDefault(context, url, params, null);
    }

    public static String md5(String text) {
        if (text == null) text = "";
        try {
            // The text is UTF-8 encoded before hashing; a null input is hashed as "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two lowercase hex digits, so the result is 32 characters.
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The height in pixels of a w:h box that spans the device width. */
    public static int calculateBaseNum(Context context, int w, int h) {
        // A zero or negative width gives 0 rather than dividing by zero.
        if (w <= 0) return 0;
        // Multiplying as long avoids int overflow; for example, a 1080 px screen with 16:9 gives
        // 1080 × 9 / 16 = 607 after truncation.
        return (int) ((long) getDeviceWidth(context) * h / w);
    }

    public static String componentsJoinedByString(List<String> list, String separator) {
        // A null list gives "", and an empty list also gives "".
        return list == null ? "" : TextUtils.join(separator, list);
    }
}
