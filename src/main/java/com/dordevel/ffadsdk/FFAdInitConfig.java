/*
 * Starts the ad SDK in three stages. It builds a list of enabled ad network ids from the app
 * manifest and publishes it as a comma-joined string. It then asks a server for per-network
 * credentials, initializes each network's adapter class by reflection, and narrows the list to the
 * networks that started. All state is static and shared: supportPlatforms is written by
 * loadSupportPlatform and initPlatforms and read by isSupportPlatform and buildParam. isInit
 * becomes true as soon as the local list is built, before any server response; a second request
 * fetches package names, and isC reports whether this app's id was among them.
 */
package com.dordevel.ffadsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dordevel.ffadsdk.Common.Constants.FFBuildConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFAdInitConfig {
    /**
     * Known network ids, also used to form the manifest meta-data keys. Each switch case in
     * initPlatforms adds the entry equal to its own id, e.g. case "8" adds s_platforms[3], which
     * is "8", so the list holds the same ids the server sends.
     */
    private static final String[] s_platforms = {"1", "2", "3", "8", "10", "15", "22", "21"};

    /**
     * Null until loadSupportPlatform runs; initPlatforms later replaces it with a new list rather
     * than editing the old one.
     */
    private static List<String> supportPlatforms;
    private static String channel; //渠道
    /**
     * Set to true by the package-list response in checkAppIsInBlackList; nothing in this class
     * sets it back to false.
     */
    private static boolean inBlackList = false;

    private static boolean isInit = false; //广告是否初始化完成
    private static boolean isTest = false;

    /**
     * Loads the Baidu adapter by class name and calls its static init(Context, String). It returns
     * false, after logging, when the class or method is absent or the call throws, so a build
     * without that adapter just leaves the network out.
     */
    private static boolean initBaidu(Context context, String appId) {
        try {
            Class<?> clazz = Class.forName("com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig");
            Method m = clazz.getMethod("init", Context.class, String.class);
            m.invoke(null, context, appId);
            return true;
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            FFAdLogger.w(e.getMessage());
        }
        return false;
    }

    /**
     * Same reflective pattern as initBaidu, for the Csj adapter class.
     */
    private static boolean initCsj(Context context, String appId) {
        try {
            Class<?> clazz = Class.forName("com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig");
            Method m = clazz.getMethod("init", Context.class, String.class);
            m.invoke(null, context, appId);
            return true;
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            FFAdLogger.w(e.getMessage());
        }
        return false;
    }

    /**
     * Same reflective pattern as initBaidu, for the Gdt adapter class.
     */
    private static boolean initGdt(Context context, String appId) {
        try {
            Class<?> clazz = Class.forName("com.dordevel.ffadsdk.AdViews.ffgdt.FFGdtConfig");
            Method m = clazz.getMethod("init", Context.class, String.class);
            m.invoke(null, context, appId);
            return true;
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            FFAdLogger.w(e.getMessage());
        }
        return false;
    }

    /**
     * Same reflective pattern as initBaidu, for the Mobvista adapter class.
     */
    private static boolean initMobvista(Context context, String appId) {
        try {
            Class<?> clazz = Class.forName("com.dordevel.ffadsdk.AdViews.ffmobvista.FFMobvistaConfig");
            Method m = clazz.getMethod("init", Context.class, String.class);
            m.invoke(null, context, appId);
            return true;
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            FFAdLogger.w(e.getMessage());
        }
        return false;
    }

    /**
     * Like initBaidu but with a three-argument init. The third argument is the entry's
     * allianceAppKey, which is an empty string when the server omits it because it is read with
     * optString.
     */
    private static boolean initSigmob(Context context, String appId, String appSecret) {
        try {
            Class<?> clazz = Class.forName("com.dordevel.ffadsdk.AdViews.ffsigmob.FFSigmobConfig");
            Method m = clazz.getMethod("init", Context.class, String.class, String.class);
            m.invoke(null, context, appId, appSecret);
            return true;
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            FFAdLogger.w(e.getMessage());
        }
        return false;
    }

    /**
     * Calls setSupportHttps(boolean) on the Baidu adapter. loadSupportPlatform treats a false
     * return as the adapter being unavailable and drops id "1".
     */
    private static boolean setBaiduHttpsSupport(boolean supportHttps) {
        try {
            Class<?> clazz = Class.forName("com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig");
            Method m = clazz.getMethod("setSupportHttps", boolean.class);
            m.invoke(null, supportHttps);
            return true;
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            FFAdLogger.w(e.getMessage());
        }
        return false;
    }

    /**
     * Same reflective pattern as initBaidu, for the Rus adapter class.
     */
    private static boolean initRus(final Context context, final String appId) {
        try {
            Class<?> clazz = Class.forName("com.dordevel.ffadsdk.AdViews.ffrus.FFRusConfig");
            Method m = clazz.getMethod("init", Context.class, String.class);
            m.invoke(null, context, appId);
            return true;
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            FFAdLogger.w(e.getMessage());
        }
        return false;
    }

    /**
     * Same reflective pattern as initBaidu, for the Inmobi adapter class.
     */
    private static boolean initInmobi(Context context, String appId) {
        try {
            Class<?> clazz = Class.forName("com.dordevel.ffadsdk.AdViews.ffinmobi.FFInmobiConfig");
            Method m = clazz.getMethod("init", Context.class, String.class);
            m.invoke(null, context, appId);
            return true;
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            FFAdLogger.w(e.getMessage());
        }
        return false;
    }

    /**
     * Unityad初始化，采用反射的方式。
     * @return 是否初始化成功。
     */
    private static boolean initUnityad(final Context context, final String appId) {
        // Returns true only once invoke completes. An exception thrown inside the adapter's own
        // init arrives as InvocationTargetException and yields false.
        try {
            Class<?> clazz = Class.forName("com.dordevel.ffadsdk.AdViews.ffunityad.FFUnityadConfig");
            Method m = clazz.getMethod("init", Context.class, String.class);
            m.invoke(null, context, appId);
            return true;
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            FFAdLogger.w(e.getMessage());
        }
        return false;
    }

    /**
     * Null until init(context, appId, channel) runs with a channel; the two-argument init stores
     * null.
     */
    public static String getChannel() {
        return channel;
    }

    public static void init(Context context, String appId) {
        init(context, appId, null);
    }

    /**
     * The MSA step goes first, and any Throwable from it is logged so that registration still
     * runs, including errors from classes that fail to load. regsdk then builds the local platform
     * list synchronously and starts the server requests, and the channel is stored last.
     */
    public static void init(Context context, String appId, String channel) {
        try {
            FFAdiTools.initMsaSdk(context);
        } catch (Throwable e) {
            FFAdLogger.e("initMsaSdk:" + e.getMessage());
        }

        regsdk(context, appId);
        checkAppIsInBlackList(context);

        FFAdInitConfig.channel = channel;
    }

    /**
     * Joins supportPlatforms with commas and drops the trailing one, e.g. ["2","3","8"] gives
     * "2,3,8", and an empty list gives "". It needs supportPlatforms to be non-null, which regsdk
     * ensures by calling loadSupportPlatform first.
     */
    private static void buildParam() {
        StringBuilder sb = new StringBuilder();
        for (String platform : supportPlatforms) {
            sb.append(platform).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        FFBuildConfig.setSupportPlatform(sb.toString());
    }

    /**
     * Each server entry names a network id (unionId), an app id and an optional key. An entry is
     * used only if its id is already in the manifest-derived list. Its id goes into the new list
     * only if the adapter init returns true.
     */
    private static void initPlatforms(Context context, JSONArray array) {
        if (array == null)
            return;

        String union_id, app_id, key;
        int count = array.length();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // 单条配置解析失败时跳过该条，继续处理后面的
            try {
                JSONObject obj = array.getJSONObject(i);
                // getString throws when unionId or allianceAppId is missing, which sends just that
                // entry to the JSONException catch below.
                union_id = obj.getString("unionId");
                app_id = obj.getString("allianceAppId");
                key = obj.optString("allianceAppKey");

                // Networks absent from the manifest list are skipped even when the server sends
                // them.
                if (!isSupportPlatform(union_id)) {
                    continue;
                }
                switch (union_id) {
                    case "2":
                        try {
                            if (initCsj(context, app_id)) {
                                list.add(s_platforms[1]);
                            }
                        } catch (Exception e) {
                            FFAdLogger.e("initCsj", e);
                        }
                        break;
                    case "3":
                        try {
                            if (initGdt(context, app_id)) {
                                list.add(s_platforms[2]);
                            }
                        } catch (Exception e) {
                            FFAdLogger.e("initGdt", e);
                        }
                        break;
                    case "8":
                        try {
                            if (initSigmob(context, app_id, key)) {
                                list.add(s_platforms[3]);
                            }
                        } catch (Exception e) {
                            FFAdLogger.e("initSigmob", e);
                        }
                        break;
                    case "10":
                        try {
                            if (initMobvista(context, app_id)) {
                                list.add(s_platforms[4]);
                            }
                        } catch (Exception e) {
                            FFAdLogger.e("initMobvista", e);
                        }
                        break;
                    case "1":
                        try {
                            if (initBaidu(context, app_id)) {
                                list.add(s_platforms[0]);
                            }
                        } catch (Exception e) {
                            FFAdLogger.e("initBaidu", e);
                        }
                        break;
                    case "21":
                        try {
                            if (initUnityad(context, app_id)) {
                                list.add(s_platforms[7]);
                            }
                        } catch (Exception e) {
                            FFAdLogger.e("initUnityad", e);
                        }
                        break;
                    case "22":
                        try {
                            if (initRus(context, app_id)) {
                                list.add(s_platforms[6]);
                            }
                        } catch (Exception e) {
                            FFAdLogger.e("initRus", e);
                        }
                        break;

                    case "15":
                        try {
                            if (initInmobi(context, app_id)) {
                                list.add(s_platforms[5]);
                            }
                        } catch (Exception e) {
                            FFAdLogger.e("initInmobi", e);
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The new list replaces the old one only when the array has at least one entry. An empty
        // unionList keeps the manifest list, while a non-empty one drops every network the server
        // did not list or that failed to start.
        if (count > 0) {
            supportPlatforms = list;
        }
    }

    /**
     * An id is enabled when the manifest meta-data holds a non-empty string under "ffsdk_platform"
     * plus the id, e.g. "ffsdk_platform22". If the application info is null every id is enabled,
     * and if the package lookup fails the list stays empty. The list is recreated first, so
     * repeated calls do not accumulate ids.
     */
    private static void loadSupportPlatform(Context context) {
        supportPlatforms = new ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            for (int i = 0; i < s_platforms.length; ++i) {
                if (info == null) {
                    supportPlatforms.add(s_platforms[i]);
                    continue;
                }
                final String value = info.metaData == null ? null : info.metaData.getString("ffsdk_platform" + s_platforms[i]);
                if (null != value && !value.isEmpty()) {
                    supportPlatforms.add(s_platforms[i]);
                    FFAdLogger.d("platform" + s_platforms[i] + ":" + value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        }

        // Baidu ("1") stays only if its adapter accepts the HTTPS setting; a missing adapter makes
        // setBaiduHttpsSupport return false and removes it.
        if (isSupportPlatform(s_platforms[0]) && !setBaiduHttpsSupport(true)) {
            supportPlatforms.remove(s_platforms[0]);
        }
    }

    /**
     * Publishes the local list before any request, so a platform string exists before the network
     * answers. The registration response then narrows the list and buildParam publishes it again.
     * isInit is set before either request completes, so it does not mean any adapter has started.
     */
    private static void regsdk(final Context context, String appId) {
        loadSupportPlatform(context);
        isInit = true;
        buildParam();

        String url = FFBuildConfig.registerUrl();
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        HttpUtils.doGetDefault(context, url, params, new HttpCallbackModelListener<String>() {
            @Override
            public void onFinish(String response) {
                try {
                    // The response must hold a "data" object with a "unionList" array, while
                    // "config" is optional. A missing data or unionList throws JSONException,
                    // which is logged and leaves the current list in place. saveConfig runs before
                    // unionList is read, so the cache time can be saved even when unionList is
                    // missing.
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    JSONObject config = data.optJSONObject("config");
                    saveConfig(context, config);

                    JSONArray array = data.getJSONArray("unionList");
                    initPlatforms(context, array);
                    buildParam();

                } catch (JSONException e) {
                    e.printStackTrace();
                    FFAdLogger.e("doSdkRegister", e);
                }
            }

            @Override
            public void onError(Exception e) {
                FFAdLogger.e("doSdkRegister", e);
            }
        });

        // Issued right after the config request, without waiting for its response.
        HttpUtils.doRegSdk(context, FFBuildConfig.RegBaseUrl(), null);
    }

    /**
     * The server value is in seconds and is stored in milliseconds, e.g. the default 3600 becomes
     * 3,600,000. A null config saves nothing.
     */
    private static void saveConfig(Context context, JSONObject object) {
        if (object == null) return;
        long splashCacheTime = object.optLong("splashCacheTime", 3600);
        FFAdiTools.saveCacheTime(context, splashCacheTime * 1000);
    }




    /**
     * Fetches a JSON object whose "packageName" array lists application ids, and sets inBlackList
     * when this app's id matches one exactly. Any failure in handling the response, including a
     * missing array or a body that is not JSON, is swallowed and leaves the flag unchanged.
     * Request errors are ignored too.
     */
    private static void checkAppIsInBlackList(final Context context) {
        HttpUtils.doGetDefault(context, "https://cdn.example/config/app.json", null, new HttpCallbackModelListener<String>() {
            @Override
            public void onFinish(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    JSONArray array = root.optJSONArray("packageName");

                    if (array.length() <= 0) return;
                    String appName = FFAdiTools.getApplicationId(context);
                    for (int i = 0; i < array.length(); i++) {
                        String packageName = array.getString(i);
                        if (packageName.equals(appName)) {
                            inBlackList = true;
                            break;
                        }
                    }
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onError(Exception e) {
            }
        });
    }


    /**
     * Reports the result of checkAppIsInBlackList; it stays false until that response has been
     * handled with a match.
     */
    public static boolean isC() {
        return inBlackList;
    }

    /** Whether requests are marked as tests ("istest"); never set in this build. */
    public static boolean isIsTest() {
        return isTest;
    }

    public static boolean isInit() {
        return isInit;
    }


    /**
     * False for every id until loadSupportPlatform has run; after that it answers from whichever
     * list was last assigned.
     */
    public static boolean isSupportPlatform(String platform) {
        if (supportPlatforms == null) {
            return false;
        }
        return supportPlatforms.contains(platform);
    }
}
