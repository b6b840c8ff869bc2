/*
 * Gathers client-side device parameters: battery status and level, a local timestamp with zone
 * offset, a coarse connection code, and which packages from a fetched list are installed.
 * initPkgList fills the static pkgList from a JSON array cached in SharedPreferences. When no
 * cache exists, it fetches the list with an asynchronous HTTP GET, so getInstallPkgList returns an
 * empty string until that load completes. A static block loads the native library behind the two
 * native methods and ignores a load failure.
 */
package com.sdk.ad.yuedong.adx.yuedong.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.sdk.ad.base.network.HttpProxy;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.base.util.BatteryUtils;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.NetWorkUtils;
import com.sdk.ad.base.util.SharedPreferenceUtil;
import com.sdk.ad.base.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 客户端默认采集的公共参数
 */
public class YDDeviceUtils {

    private static final String SP_KEY_INSTALL_PKGS = "install_pkgs";

    /**
     * resolveJsonData only appends and nothing clears this list, so calling initPkgList twice adds
     * every entry again.
     */
    private static List<String> pkgList = new ArrayList<>();

    static {
        try {
            System.loadLibrary("ydad");
        } catch (Throwable e) {
        }
    }

    /**
     * 电池状态：电量已满返回 4，充电中返回 3，其他返回 2
     *
     * @return
     */
    public static int getBatteryStatus() {
        // getPowerLevel returns -1 or 0 on failure, so those cases fall through to the charge
        // check; a level of 100 reports 4 even while plugged in.
        if (getPowerLevel() >= 100) {
            return 4;
        }

        return BatteryUtils.isCharge() ? 3 : 2;
    }

    /**
     * 本地时间，取值格式：yyyy-MM-dd HH:mm:ss.SSSZ
     *
     * @return
     */
    public static String getClientTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
        TimeZone gmtTime = TimeZone.getDefault();
        sdf.setTimeZone(gmtTime);
        return sdf.format(date);
    }

    /**
     * 获取网络连接状况
     *
     * @return 1：wifi网络
     * 0：无网络
     * 4：其他网络
     */
    @SuppressLint("MissingPermission")
    public static int getConn() {
        // Only codes 1 and -1 are singled out; every other value from NetWorkUtils collapses to 4.
        int connType = NetWorkUtils.getConnectType();
        switch (connType) {
            case 1:
                return 1;
            case -1:
                return 0;
            default:
                return 4;
        }
    }

    /**
     * 获取已安装app包名列表
     *
     * @return
     */
    public static String getInstallPkgList() {
        StringBuilder sb = new StringBuilder();
        if (!pkgList.isEmpty()) {
            for (int i = 0; i < pkgList.size(); i++) {
                String pkg = pkgList.get(i);
                // Packages keep the fetched list's order and absent ones are skipped: with [a, b,
                // c] and only a and c installed the result is "a,c".
                if (Utils.isAppInstalled(pkg)) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(pkg);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 获取当前电量
     *
     * @return 电量 0~100，scale 为 0 时返回 -1，获取失败返回 0
     */
    public static int getPowerLevel() {
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // A null receiver registers nothing and returns the sticky battery broadcast, or null
            // when there is none.
            Intent batteryStatus = ContextUtils.getApplicationContext().registerReceiver(null,
                    ifilter);
            if (batteryStatus != null) {
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

                // Computed in float and then truncated: level 45 with scale 50 gives 90, and level
                // 1 with scale 3 gives 33.
                return scale != 0 ? (int) ((level * 1.0f * 100) / scale) : -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null broadcast or an exception yields 0, the same value as an empty battery.
        return 0;
    }

    public static void initPkgList() {
        requestPkgList();
    }

    private static void requestPkgList() {
        // Once any cached value exists the network is never asked again, even if the cached string
        // fails to parse.
        if (SharedPreferenceUtil.contains(ContextUtils.getApplicationContext(),
                SP_KEY_INSTALL_PKGS)) {
            resolveJsonData(SharedPreferenceUtil.getString(ContextUtils.getApplicationContext(),
                    SP_KEY_INSTALL_PKGS, ""));
        } else {
            HttpProxy.httpGet("http://api.ads.example/app_list",
                    new IHttpCallback() {
                        @Override
                        public void onResponse(String respData) {
                            resolveJsonData(respData);
                            // The response is cached only when pkgList is non-empty afterwards, so
                            // an unparsable response leaves no cache and the next initPkgList
                            // fetches again.
                            if (!pkgList.isEmpty()) {
                                SharedPreferenceUtil.putString(ContextUtils.getApplicationContext(),
                                        SP_KEY_INSTALL_PKGS, respData);
                            }
                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
        }
    }

    private static void resolveJsonData(String data) {
        try {
            // Input that is not a JSON array adds nothing; if an element fails midway, the entries
            // read before it stay in pkgList.
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                String pkg = array.getString(i);
                pkgList.add(pkg);
            }
        } catch (JSONException e) {
        }
    }

    public static native String getSysBootMark();

    public static native String getSysUpdateMark();
}
