package com.pribefen.android.adx.core.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import c.m.a.f.c.a.y.c_2;

import app.util.AppUtils2;

import com.pribefen.android.adx.AdxAdInfo;
import com.pribefen.android.adx.api.AdxScene;
import com.pribefen.android.adx.utils.AdSdkDataCoder;

import java.io.Serializable;

/**
 * Request payload filled by buildFrom. The initial values, such as "" for strings, deviceType "0",
 * isMobile "1" and os "Android", remain only when buildFrom has no source for that field.
 */
public final class AdRequestParams implements Serializable {
    // Ad Info
    @c_2("app_id")
    public String appId;
    @NonNull
    @c_2("app_name")
    public String appName = "";
    @NonNull
    @c_2("app_ver")
    public String appVersion = "";
    @NonNull
    @c_2("app_package")
    public String packageName = "";
    @c_2("app_hash")
    public String appHash;

    public String sourceName;
    public String sourceType;

    @c_2("clientTime")
    public String clientTime;
    @c_2("pid")
    public String posId;
    @c_2("bidfloor")
    public long bidFloor;
    @c_2("rID")
    public String requestId;

    public String sceneFlag = "-1";
    public String extraInfo = "";
    public String appInfo = "";

    @c_2("deny_cats")
    public String denyCategories = "";
    @c_2("deny_cids")
    public String denyCreativeIds = "";
    @c_2("deny_ader_ids")
    public String denyAdIds = "";
    @c_2("ext")
    public String extension = "";

    @c_2("device_geo_lat")
    public String latitude = "";
    @c_2("device_geo_lon")
    public String longitude = "";

    @c_2("device_imei")
    public String imei = "";
    @c_2("device_oaid")
    public String oaid = "";

    @NonNull
    @c_2("device_imsi")
    public String imsi;
    @c_2("device_carrier")
    public String carrier;
    @NonNull
    @c_2("device_network")
    public String network;
    @NonNull
    @c_2("device_ua")
    public String userAgent;
    @c_2("sdkVer")
    public String sdkVersion;
    @c_2("device_adid")
    public String adId;
    @NonNull
    @c_2("device_ppi")
    public String ppi;
    @NonNull
    @c_2("device_density")
    public String density;
    @c_2("device_mac")
    public String mac;
    @NonNull
    @c_2("device_type_os")
    public String osType;
    @c_2("device_apiLevel")
    public String apiLevel;
    @c_2("device_battery_level")
    @NonNull
    public String batteryLevel = "";
    @NonNull
    @c_2("device_type")
    public String deviceType = "0";
    @NonNull
    @c_2("device_brand")
    public String brand = "";
    @NonNull
    @c_2("device_model")
    public String model = "";
    @NonNull
    @c_2("device_width")
    public String screenWidth = "";
    @NonNull
    @c_2("device_height")
    public String deviceHeight;
    @c_2("is_mobile")
    public String isMobile = "1";
    @NonNull
    @c_2("device_os")
    public String os = "Android";
    @NonNull
    @c_2("device_orientation")
    public String orientation = "";
    @NonNull
    @c_2("device_rom_version")
    public String romVersion = "";
    @c_2("device_hmscore")
    public String hmsCoreVersion;
    @c_2("support_wx")
    public int supportWx;
    @c_2("device_appstore_ver")
    public String appStoreVersion = "";
    @c_2("device_boot_mark")
    public String bootMark = "";
    @c_2("device_update_mark")
    public String updateMark;
    @c_2("device_sys_update")
    public String sysUpdateTime;
    @c_2("device_sys_init")
    public String sysInitTime;
    @c_2("device_boot_time")
    public String bootTime;
    @c_2("device_syscmp_time")
    public String sysCompileTime;
    @c_2("device_ssid")
    public String ssid = "";
    @c_2("device_wifi_mac")
    public String wifiMac;
    @c_2("device_isroot")
    public String isRoot = "0";
    @c_2("installed_app")
    public String installedApps;
    @c_2("device_ip")
    public String ip = "";
    @c_2("device_screenSize")
    public String screenSize;
    @c_2("device_disk_total")
    public long diskTotal;
    @c_2("device_disk_available")
    public long diskAvailable;
    @c_2("device_mem_total")
    public long memTotal;
    @c_2("device_mem_available")
    public long memAvailable;

    /**
     * adInfo and deviceInfoSource may be null, and then their fields keep the defaults declared
     * above. scene is dereferenced unconditionally and must not be null.
     */
    public static AdRequestParams buildFrom(AdxAdInfo adInfo,
                                            DeviceInfoSource deviceInfoSource,
                                            AdxScene scene) {
        AdRequestParams params = new AdRequestParams();
        if (adInfo != null) {
            params.appId = adInfo.appId;
            // Only appName, ip, appHash, oaid and userAgent pass through AdSdkDataCoder.encode.
            // Every other value is stored as returned.
            params.appName = AdSdkDataCoder.encode(adInfo.appName);
            params.appVersion = adInfo.appVersion;
            params.packageName = adInfo.appPackage;
            params.ip = AdSdkDataCoder.encode(adInfo.ip);
            // appHash stays null unless the flag is set and the current value is non-empty.
            // getCurrentValue is called twice, once to test it and once to store it.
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

            String[] geo = deviceInfoSource.getGeo();
            // geo must hold at least two elements, latitude at index 0 and longitude at index 1. A
            // shorter array throws ArrayIndexOutOfBoundsException. If geo is null, both keep "".
            if (geo != null) {
                params.latitude = geo[0];
                params.longitude = geo[1];
            }
            params.imei = deviceInfoSource.getImei();
            params.oaid = AdSdkDataCoder.encode(deviceInfoSource.getOaid());

            params.sdkVersion = deviceInfoSource.getSDKVersion();
            params.adId = deviceInfoSource.getAdId();
            params.ppi = deviceInfoSource.getPpi();
            params.density = deviceInfoSource.getDensity();
            params.mac = deviceInfoSource.getMac();
            params.osType = deviceInfoSource.getOsType();
            params.apiLevel = deviceInfoSource.getApiLevel();

            // These @NonNull fields are overwritten with whatever the getters return. The ""
            // defaults survive only when deviceInfoSource is null.
            params.batteryLevel = deviceInfoSource.getBatteryLevel();
            params.brand = deviceInfoSource.getBrand();
            params.model = deviceInfoSource.getModel();
            params.screenWidth = deviceInfoSource.getScreenWidth();
            params.deviceHeight = deviceInfoSource.getDeviceHeight();
            params.imsi = deviceInfoSource.getImsi();
            params.carrier = deviceInfoSource.getCarrier();
            params.network = deviceInfoSource.getNetwork();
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
            // The boolean is sent as 1 for supported and 0 otherwise.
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
