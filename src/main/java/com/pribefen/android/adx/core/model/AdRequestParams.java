/*
 * Collects the app, placement and device values of one ad request into public fields keyed for
 * JSON by their SerializedName names, and buildFrom fills them from app info, a scene and a device
 * info source. The app name, IP, app hash, OAID and user agent pass through AdSdkDataCoder.encode
 * on the way in, while the other values are copied as their source returns them. A field keeps its
 * declared default only when its whole source is null or when buildFrom never assigns it.
 */
package com.pribefen.android.adx.core.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils2;

import com.pribefen.android.adx.AdxAdInfo;
import com.pribefen.android.adx.api.AdxScene;
import com.pribefen.android.adx.utils.AdSdkDataCoder;

import java.io.Serializable;

/**
 * Also Java Serializable; an instance made with the implicit constructor has each String at its
 * declared default or null and each number at 0.
 */
public final class AdRequestParams implements Serializable {
    // Ad Info
    @SerializedName("app_id")
    public String appId;
    /**
     * Empty-string defaults here let the NonNull mark hold when buildFrom gets a null adInfo.
     */
    @NonNull
    @SerializedName("app_name")
    public String appName = "";
    @NonNull
    @SerializedName("app_ver")
    public String appVersion = "";
    @NonNull
    @SerializedName("app_package")
    public String packageName = "";
    @SerializedName("app_hash")
    public String appHash;

    /**
     * Without SerializedName, Gson writes sourceName and sourceType under these Java field names.
     */
    public String sourceName;
    public String sourceType;

    @SerializedName("clientTime")
    public String clientTime;
    @SerializedName("pid")
    public String posId;
    /**
     * Set from the scene's eCPM; as a long it is written as a JSON number, not a string like most
     * fields.
     */
    @SerializedName("bidfloor")
    public long bidFloor;
    @SerializedName("rID")
    public String requestId;

    /**
     * sceneFlag, extraInfo and appInfo are never assigned by buildFrom, so they keep these
     * defaults unless a caller sets them, and they too are keyed by their Java names.
     */
    public String sceneFlag = "-1";
    public String extraInfo = "";
    public String appInfo = "";

    /**
     * The deny lists and ext are not assigned by buildFrom either and stay empty strings by
     * default.
     */
    @SerializedName("deny_cats")
    public String denyCategories = "";
    @SerializedName("deny_cids")
    public String denyCreativeIds = "";
    @SerializedName("deny_ader_ids")
    public String denyAdIds = "";
    @SerializedName("ext")
    public String extension = "";

    /**
     * Empty until buildFrom gets a non-null geo array from the device source.
     */
    @SerializedName("device_geo_lat")
    public String latitude = "";
    @SerializedName("device_geo_lon")
    public String longitude = "";

    @SerializedName("device_imei")
    public String imei = "";
    @SerializedName("device_oaid")
    public String oaid = "";

    @NonNull
    @SerializedName("device_imsi")
    public String imsi;
    @SerializedName("device_carrier")
    public String carrier;
    @NonNull
    @SerializedName("device_network")
    public String network;
    @NonNull
    @SerializedName("device_ua")
    public String userAgent;
    @SerializedName("sdkVer")
    public String sdkVersion;
    @SerializedName("device_adid")
    public String adId;
    @NonNull
    @SerializedName("device_ppi")
    public String ppi;
    @NonNull
    @SerializedName("device_density")
    public String density;
    @SerializedName("device_mac")
    public String mac;
    @NonNull
    @SerializedName("device_type_os")
    public String osType;
    @SerializedName("device_apiLevel")
    public String apiLevel;
    @SerializedName("device_battery_level")
    @NonNull
    public String batteryLevel = "";
    @NonNull
    @SerializedName("device_type")
    public String deviceType = "0";
    @NonNull
    @SerializedName("device_brand")
    public String brand = "";
    @NonNull
    @SerializedName("device_model")
    public String model = "";
    @NonNull
    @SerializedName("device_width")
    public String screenWidth = "";
    @NonNull
    @SerializedName("device_height")
    public String deviceHeight;
    /**
     * Flags are kept as strings; isMobile, os, deviceType and isRoot are not assigned by
     * buildFrom, so they keep these defaults unless a caller changes them.
     */
    @SerializedName("is_mobile")
    public String isMobile = "1";
    @NonNull
    @SerializedName("device_os")
    public String os = "Android";
    @NonNull
    @SerializedName("device_orientation")
    public String orientation = "";
    @NonNull
    @SerializedName("device_rom_version")
    public String romVersion = "";
    @SerializedName("device_hmscore")
    public String hmsCoreVersion;
    /**
     * An int holding 1 or 0 from buildFrom's isSupportWx check, unlike the string flags around it.
     */
    @SerializedName("support_wx")
    public int supportWx;
    @SerializedName("device_appstore_ver")
    public String appStoreVersion = "";
    @SerializedName("device_boot_mark")
    public String bootMark = "";
    @SerializedName("device_update_mark")
    public String updateMark;
    @SerializedName("device_sys_update")
    public String sysUpdateTime;
    @SerializedName("device_sys_init")
    public String sysInitTime;
    @SerializedName("device_boot_time")
    public String bootTime;
    @SerializedName("device_syscmp_time")
    public String sysCompileTime;
    @SerializedName("device_ssid")
    public String ssid = "";
    @SerializedName("device_wifi_mac")
    public String wifiMac;
    @SerializedName("device_isroot")
    public String isRoot = "0";
    @SerializedName("installed_app")
    public String installedApps;
    @SerializedName("device_ip")
    public String ip = "";
    @SerializedName("device_screenSize")
    public String screenSize;
    /**
     * Disk and memory sizes are copied as longs straight from the device source, in whatever unit
     * it reports.
     */
    @SerializedName("device_disk_total")
    public long diskTotal;
    @SerializedName("device_disk_available")
    public long diskAvailable;
    @SerializedName("device_mem_total")
    public long memTotal;
    @SerializedName("device_mem_available")
    public long memAvailable;

    /**
     * Fills a new instance in three stages: app fields from adInfo, then bid floor, position and
     * request ID from scene, then device fields from deviceInfoSource. A null adInfo or
     * deviceInfoSource skips its stage, but scene is read without a check and must be non-null.
     */
    public static AdRequestParams buildFrom(AdxAdInfo adInfo,
                                            DeviceInfoSource deviceInfoSource,
                                            AdxScene scene) {
        AdRequestParams params = new AdRequestParams();
        if (adInfo != null) {
            params.appId = adInfo.appId;
            // Name and IP are encoded, while version and package are copied raw.
            params.appName = AdSdkDataCoder.encode(adInfo.appName);
            params.appVersion = adInfo.appVersion;
            params.packageName = adInfo.appPackage;
            params.ip = AdSdkDataCoder.encode(adInfo.ip);
            // appHash is filled only when hashing is enabled in adInfo and AppUtils2 returns a
            // non-empty value; otherwise it stays null.
            if(adInfo.appHashEnabled && !TextUtils.isEmpty(AppUtils2.getCurrentValue())){
                params.appHash = AdSdkDataCoder.encode(AppUtils2.getCurrentValue());
            }
        }
        // Scene
        params.bidFloor = scene.getEcpm();
        params.posId = scene.getPosId();
        params.requestId = scene.getReqId();

        // Device
        if (deviceInfoSource != null) {
            params.sourceName = deviceInfoSource.getSourceName();
            params.sourceType = deviceInfoSource.getSourceType();

            // A non-null geo array must hold at least two entries, latitude at index 0 and
            // longitude at index 1; a shorter one throws ArrayIndexOutOfBoundsException.
            String[] geo = deviceInfoSource.getGeo();
            if (geo != null) {
                params.latitude = geo[0];
                params.longitude = geo[1];
            }
            // IMEI is copied raw, while OAID is encoded.
            params.imei = deviceInfoSource.getImei();
            params.oaid = AdSdkDataCoder.encode(deviceInfoSource.getOaid());

            params.sdkVersion = deviceInfoSource.getSDKVersion();
            params.adId = deviceInfoSource.getAdId();
            params.ppi = deviceInfoSource.getPpi();
            params.density = deviceInfoSource.getDensity();
            params.mac = deviceInfoSource.getMac();
            params.osType = deviceInfoSource.getOsType();
            params.apiLevel = deviceInfoSource.getApiLevel();

            // Once the source is present, each getter's result replaces the field's declared
            // default, so batteryLevel no longer starts from an empty string.
            params.batteryLevel = deviceInfoSource.getBatteryLevel();
            params.brand = deviceInfoSource.getBrand();
            params.model = deviceInfoSource.getModel();
            params.screenWidth = deviceInfoSource.getScreenWidth();
            params.deviceHeight = deviceInfoSource.getDeviceHeight();
            params.imsi = deviceInfoSource.getImsi();
            params.carrier = deviceInfoSource.getCarrier();
            params.network = deviceInfoSource.getNetwork();
            // Apart from OAID, the user agent is the only device string that is encoded.
            params.userAgent = AdSdkDataCoder.encode(deviceInfoSource.getUserAgent());
            params.orientation = deviceInfoSource.getOrientation();
            params.romVersion = deviceInfoSource.getRomVersion();
            params.hmsCoreVersion = deviceInfoSource.getHmsCoreVersion();
            params.appStoreVersion = deviceInfoSource.getAppStoreVersion();

            params.bootMark = deviceInfoSource.getBootMark();
            params.updateMark = deviceInfoSource.getUpdateMark();
            params.sysUpdateTime = deviceInfoSource.getSysUpdateTime();
            params.sysInitTime = deviceInfoSource.getSysInitTime();
            params.bootTime = deviceInfoSource.getBootTime();
            params.sysCompileTime = deviceInfoSource.getSysCompileTime();

            params.ssid = deviceInfoSource.getSsid();
            params.wifiMac = deviceInfoSource.getWifiMac();
            params.installedApps = deviceInfoSource.getInstalledApps();
            params.clientTime = deviceInfoSource.getClientTime();
            // Converts the boolean into 1 or 0 for the int field.
            params.supportWx = deviceInfoSource.isSupportWx() ? 1 : 0;

            params.screenSize = deviceInfoSource.getScreenSize();
            params.diskTotal = deviceInfoSource.getDiskTotal();
            params.diskAvailable = deviceInfoSource.getDiskAvailable();
            params.memTotal = deviceInfoSource.getMemTotal();
            params.memAvailable = deviceInfoSource.getMemAvailable();
        }
        return params;
    }
}
