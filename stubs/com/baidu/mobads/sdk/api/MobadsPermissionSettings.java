/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
 * members that the project calls. A load answers with one plain ad built from the request (its slot
 * id); an empty slot id fails through the error callback.
 */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public final class MobadsPermissionSettings {
    private static final Map<String, Boolean> sSettings = new HashMap<>();

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allow) { sSettings.put("deviceId", allow); }
    public static void setPermissionLocation(boolean allow) { sSettings.put("location", allow); }
    public static void setPermissionAppList(boolean allow) { sSettings.put("appList", allow); }
    public static void setPermissionOAID(boolean allow) { sSettings.put("oaid", allow); }
    public static void setPermissionDeviceInfo(boolean allow) { sSettings.put("deviceInfo", allow); }
    public static void setPermissionStorage(boolean allow) { sSettings.put("storage", allow); }
    public static void setLimitPersonalAds(boolean limit) { sSettings.put("limitPersonalAds", limit); }
}
