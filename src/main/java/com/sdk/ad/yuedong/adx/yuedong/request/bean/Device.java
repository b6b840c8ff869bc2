/*
 * Collects a snapshot of device, screen, locale, identifier and timing values for the device part
 * of an ad request. Field initialisers read build and screen values first. The constructor then
 * replaces many of the remaining defaults with live readings from helper classes. The user agent
 * lives in the static sUserAgent, which initUserAgent fills from preferences, from the WebView on
 * a worker thread, or from the http.agent property. Each constructor copies whatever sUserAgent
 * holds at that moment. Request.Builder.build creates a new Device for every request, so the
 * readings are taken per request.
 */
package com.sdk.ad.yuedong.adx.yuedong.request.bean;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.sdk.ad.base.util.CPUUtils;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.DeviceUtils;
import com.sdk.ad.base.util.IdentifierHelper;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.base.util.Md5Utils;
import com.sdk.ad.base.util.ROMUtils;
import com.sdk.ad.base.util.ScreenUtil;
import com.sdk.ad.base.util.SharedPreferenceUtil;
import com.sdk.ad.base.util.ThreadUtils;
import com.sdk.ad.yuedong.adx.yuedong.utils.YDDeviceUtils;

import java.util.Locale;
import java.util.TimeZone;

public class Device {
    private static final String spName = "ydad";
    /**
     * Preference key under which initUserAgent stores a resolved user agent, so later launches can
     * skip the WebView lookup.
     */
    private static final String spKey = "ua";
    /**
     * Marks that no real user agent is known; initUserAgent and getUserAgent treat a cache or
     * stored value equal to it as absent.
     */
    public static final String DEFAULT_UA = "default-ua";
    /**
     * Overwritten in the constructor with the current value of sUserAgent.
     */
    public String ua = DEFAULT_UA;
    /**
     * devicetype	　类型：Integer	是否必需：是。　示例：2 
     */
    public int devicetype = 4;
    /**
     * make	　类型：String	是否必需：是。　示例：Apple，厂家
     */
    public String make = Build.MANUFACTURER;
    /**
     * brand	　类型：String	是否必需：是。　示例：apple，品牌
     */
    public String brand = Build.BRAND;
    /**
     * model	　类型：String	是否必需：是。　示例：Apple，机型
     */
    public String model = Build.MODEL;
    /**
     * No constructor step changes os, so it is sent as 0 unless setOs is called.
     */
    public int os = 0;
    /**
     * osv	　类型：String	是否必需：是。　示例：13.0.5，操作系统版本
     */
    public String osv = Build.VERSION.RELEASE;
    /**
     * Integer	类型：Integer	是否必需：是。　示例：10
     */
    public int oslevel = Build.VERSION.SDK_INT;
    /**
     * resolution	　类型：String	是否必需：是。　示例：1792*828，设备分辨率
     **/
    public String resolution = ScreenUtil.getWidth() + "*" + ScreenUtil.getHeight();
    /**
     * sh	　类型：String	是否必需：是。　示例：926，屏幕长度
     **/
    public int sh = ScreenUtil.getHeight();
    /**
     * sw	　类型：String	是否必需：是。　示例：1792，屏幕宽度
     **/
    public int sw = ScreenUtil.getWidth();
    /**
     * ppi	　类型：Integer	是否必需：是。　示例：150，像素密度 ,android以设备密度为准，以像素密度为辅
     **/
    public int ppi = ScreenUtil.getPPI(ContextUtils.getApplicationContext());
    /**
     * Read once from ScreenUtil when the object is created, like the other screen fields; density
     * is a boxed Double rather than a primitive.
     */
    public int dpi = ScreenUtil.getDeviceDpi();
    public Double density = ScreenUtil.getDeviceDensity();
    /**
     * orientation	　类型：Integer	是否必需：是。　示例：0，竖屏0，横屏1
     **/
    public int orientation = 0;
    /**
     * aid	　类型：String	是否必需：否。
     **/
    public String aid = "";
    /**
     * aidmd5	　类型：String	是否必需：否。
     **/
    public String aidmd5 = "";
    /**
     * oaid	　类型：String	是否必需：否。
     **/
    public String oaid = "";
    /**
     * oaidmd5	　类型：String	是否必需：否。
     **/
    public String oaidmd5 = "";
    /**
     * carrier	　类型：String	是否必需：是。　示例：46000，运营商
     **/
    public String carrier = "46000";
    /**
     * mac	　类型：String	是否必需：否。
     **/
    public String mac = "02:00:00:00:00:00";
    /**
     * imsi	　类型：String	是否必需：否。
     **/
    public String imsi = "460001357924680";
    /**
     * 类型：String	是否必需：是。
     *  示例：ip地址，服务端根据鉴权从http上下文里获取，端上留空
     **/
    public String ip = "999";
    /**
     * 类型：Integer	是否必需：是。
     * 示例：网络类型，0-未识别 1-wifi 2-2G 3-3G 4-4G 5-5G
     **/
    public int conn = 1;
    /**
     * 类型：String	是否必需：是。
     * 示例：zh,设备本地化语言
     **/
    public String language = "zh";
    /**
     * 类型：String	是否必需：是。
     * 示例：CN,国家和地区
     **/
    public String countrycode = "CN";
    /**
     * 类型：String	是否必需：否。
     * 示例：OppoR9tm-user 5.1.1 LMY47I 1466424255 release-keys，UI 版本
     **/
    public String uiver = Build.DISPLAY;
    /**
     * 类型：String	是否必需：否。
     * 示例：EMUI11.0.0，rom版本
     **/
    public String romver = "";
    /**
     * 类型：String	是否必需：否。
     * 示例：553，HMS框架版本
     **/
    public String hmsver = "0";
    /**
     * 类型：String	是否必需：否。
     * 示例：553，HMS服务版本
     **/
    public String hwagver = "0";
    /**
     * 类型：Integer	是否必需：否。
     * 示例：1503382082146 ，系统编译时间
     **/
    public String compilingtime = String.valueOf(Build.TIME);
    /**
     * 类型：String	是否必需：否。
     * 示例：0，新设备激活时间，毫秒，android可以传0 相对于服务器时间有偏移
     **/
    public String startmilltime = "0";
    /**
     * 类型：String	是否必需：否。
     * 示例：1600607106 ，系统激活时间,系统重启之后该时间变化，秒级。
     **/
    public String starttime = "1600607106";
    /**
     * 类型：String	是否必需：否。
     * 示例：1600607106.316834408 ，系统激活时间,系统重启之后该时间变化，秒级，带了小数点，可以过滤掉
     **/
    public String startnanotime = "1649783466.444164583";
    /**
     * 类型：String	是否必需：否。
     * 示例：1600607103.106481265 ，硬件出厂时间
     **/
    public String birthtime = "1647545718.125795458";
    /**
     * 类型：String	是否必需：否。
     * 示例：1600607103 ，系统更新时间,系统重启之后该时间变化，秒
     **/
    public String osupdatetime = "0";

    /**
     * 类型：String	是否必需：否。
     * 示例：系统更新时间，毫秒
     */
    public String osUpdateMillTime = "0";
    /**
     * 类型：String	是否必需：否。
     * 示例：1600695503.601206334 ，系统更新时间
     **/
    public String osupdatenanotime = "1621329481.433642666";
    /**
     * 类型：String	是否必需：否。
     * 示例：! 获取好设备名称,传device
     */
    public String hwname = Build.PRODUCT;
    /**
     * 类型：String	是否必需：否。
     * 示例：! 型号名称
     */
    public String hwmodel = Build.MODEL;
    /**
     * 类型：String	是否必需：否。
     * 示例：硬件型号名称,! 同上
     */
    public String hwmachine = Build.MODEL;
    /**
     * 类型：String	是否必需：否。
     * 示例：系统内存
     */
    public String sysmemory = "" + DeviceUtils.getTotalMemory();
    /**
     * 类型：String	是否必需：否。
     * 示例：系统磁盘总大小
     */
    public String sysdisksize = "" + (DeviceUtils.getInternalTotalSize() + DeviceUtils.getExternalTotalSize());
    /**
     * 类型：String	是否必需：否。
     * 示例：cpu 核数,获取不到，传4
     */
    public String cpunum = "4";
    /**
     * 类型：String	是否必需：否。
     * 示例：cpu 频率,端上获取不到，传3
     */
    public String cpufreq = "3";
    /**
     * 类型：String	是否必需：否。
     * 示例：时区 ! 以秒为单位
     */
    public String timezone = "28800";
    /**
     * 类型：String	是否必需：否。
     * 示例：应用更新时间
     */
    public String updatemark = "1004697.709999999";
    /**
     * 类型：String	是否必需：否。
     * 示例：启动时间
     */
    public String bootmark = "ec7f4f33-411a-47bc8067-744a4e7e0723";
    /**
     * 类型：Integer	是否必需：否。	示例：0-标识Unknown，1-Charging，2-Discharging，3-Not charging，4-Full
     */
    public int batteryStatus = 0;
    /**
     * 电量
     */
    public int batteryPower = 0;
    /**
     * 类型：String	是否必需：否。	示例：屏幕尺寸，例如9.7英寸，寸为单位
     */
    public String screenSize = DeviceUtils.getScreenSizeOfDevice();
    /**
     * 类型：Integer	是否必需：否。	示例：202110220，应用市场版本
     */
    public String appstorever = "100";
    /**
     * 类型：String	是否必需：否。	示例：1.0.2，应用市场版本名称
     */
    public String appstorevername = "1.0.0";
    /**
     * 类型：String	是否必需：否。	示例：20211104174156 ，客户端时间
     */
    public String clientTime = "";
    /**
     * 安装app列表，包名列表
     */
    public String pkgs = "";

    /**
     * Field initialisers have already run when this body starts, so every assignment below
     * overrides an initial value from the declarations above.
     */
    public Device() {
        // Nanoseconds since boot, including time spent in deep sleep.
        long nanoTime = SystemClock.elapsedRealtimeNanos();
        LogUtils.d("nanoTime=" + nanoTime);
        LogUtils.d("System.currentTimeMillis=" + System.currentTimeMillis());
        // Subtracting uptime from the wall clock gives the boot moment in nanoseconds since the
        // epoch. Example: 1,700,000,000,000 ms is 1.7e18 ns; with one hour of uptime (3.6e12 ns)
        // nano is 1,699,996,400,000,000,000, well inside the long range.
        long nano = (System.currentTimeMillis() * 1000 * 1000) - nanoTime;
        // Integer division truncates: the example above gives startmilltime "1699996400000" and
        // starttime "1699996400".
        long startmillTime = nano / 1000 / 1000;
        startmilltime = startmillTime + "";
        starttime = (startmillTime / 1000) + "";
        // Dividing by 1e9 gives seconds with nine decimals, e.g. "1699996400.000000000".
        // Locale.US keeps the decimal separator a dot.
        startnanotime = String.format(Locale.US, "%.9f", (nano * 1.0 / 1000 / 1000 / 1000));
        // Build.TIME is the build time in milliseconds. The seconds field truncates it, while the
        // two formatted fields keep the milliseconds as decimals. For example, 1503382082146 gives
        // "1503382082" and roughly 1503382082.146.
        osupdatetime = String.valueOf(Build.TIME / 1000);
        osUpdateMillTime = String.valueOf(Build.TIME);
        osupdatenanotime = String.format(Locale.US, "%.9f", Build.TIME / 1000.0);
        // Set from the same expression as osupdatenanotime, so the two strings are always equal.
        birthtime = String.format(Locale.US, "%.9f", Build.TIME / 1000.0);
        batteryPower = YDDeviceUtils.getPowerLevel();
        Configuration configuration = ContextUtils.getApplicationContext().getResources().getConfiguration();
        // Every orientation other than portrait, including undefined, is reported as 1.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 0;
        } else {
            orientation = 1;
        }
        aid = DeviceUtils.getAndroidId(ContextUtils.getApplicationContext());
        // The digest is taken only for a non-empty ID, otherwise aidmd5 keeps its empty default;
        // it comes from DeviceUtils rather than from hashing aid here.
        if (!TextUtils.isEmpty(aid)) {
            aidmd5 = DeviceUtils.getAndroidIdMD5().toLowerCase();
        }
        oaid = IdentifierHelper.getOaid();
        // Same rule for the OAID, which is hashed here with Md5Utils and lowercased.
        if (!TextUtils.isEmpty(oaid)) {
            oaidmd5 = Md5Utils.md5(oaid).toLowerCase();
        }
        // getRawOffset excludes daylight saving. Example: UTC+8 is 28,800,000 ms, giving "28800";
        // zones west of UTC give negative values.
        int offset = TimeZone.getDefault().getRawOffset();
        timezone = String.valueOf(offset / 1000);
        // Still DEFAULT_UA if initUserAgent has not run or its worker thread has not yet finished.
        ua = sUserAgent;
        // The default locale replaces the zh/CN defaults, so either value can differ from them or
        // be empty.
        Locale locale = Locale.getDefault();
        language = locale.getLanguage();
        countrycode = locale.getCountry();
        romver = ROMUtils.getRomInfo().getVersion();
        // Appending an empty string turns whatever the helpers return into text.
        hmsver = DeviceUtils.getHMSVersion(ContextUtils.getApplicationContext()) + "";
        hwagver = DeviceUtils.getHMSAGVersion(ContextUtils.getApplicationContext()) + "";
        // The core count becomes text; cpufreq takes whatever the helper returns in place of its
        // default.
        cpunum = CPUUtils.getCoresNumbers() + "";
        cpufreq = CPUUtils.getCurCpuFreq();
        // Replaces the empty default with the installed package list built by the helper.
        pkgs = YDDeviceUtils.getInstallPkgList();
        // The market version code and name replace the "100" and "1.0.0" defaults.
        appstorever = DeviceUtils.getAppStoreVersion(ContextUtils.getApplicationContext());
        appstorevername = DeviceUtils.getAppStoreVersionName(ContextUtils.getApplicationContext());
        // Only these two reads are guarded. Without the native library they throw
        // UnsatisfiedLinkError and the fixed defaults remain; if the first call succeeds and the
        // second throws, updatemark keeps the new value.
        try {
            updatemark = YDDeviceUtils.getSysUpdateMark();
            bootmark = YDDeviceUtils.getSysBootMark();
        } catch (Throwable e) {
        }
        // These last three reads sit outside the try, so an exception from them propagates out of
        // the constructor and out of Request.Builder.build.
        batteryStatus = YDDeviceUtils.getBatteryStatus();
        clientTime = YDDeviceUtils.getClientTime();
        conn = YDDeviceUtils.getConn();

    }


    /**
     * Shared by all Device instances. It is written by initUserAgent on the calling thread and by
     * its worker thread, and read by the constructor.
     */
    private static String sUserAgent = DEFAULT_UA;

    /**
     * Returns the cached user agent, falling back to the stored one.
     */
    private static String getUserAgent(Context context) {
        // The cache wins only when it holds a real, non-empty agent; otherwise the stored value is
        // returned, or DEFAULT_UA when nothing is stored.
        if (!sUserAgent.isEmpty() && !DEFAULT_UA.equals(sUserAgent)) {
            return sUserAgent;
        }
        return SharedPreferenceUtil.getString(context, spKey, DEFAULT_UA);
    }

    /**
     * Init the local user-agent, from preferences if stored, otherwise from the WebView on a sub thread.
     */
    public static void initUserAgent(Context context) {
        // Once a real agent is stored, the WebView lookup is skipped on every later call.
        if (SharedPreferenceUtil.contains(context, spKey)
                && !DEFAULT_UA.equals(SharedPreferenceUtil.getString(context, spKey, DEFAULT_UA))) {
            // The stored value was just checked to be a real agent, so this yields it unless the
            // cache already holds another real one.
            sUserAgent = getUserAgent(context);
            LogUtils.d("yuedongad", "sUserAgent=" + sUserAgent+"from sp");
            return;
        }
        try {
            // WebSettings.getDefaultUserAgent needs API 17 (JELLY_BEAN_MR1); older systems use the
            // http.agent system property instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                /*
                 * NOTE:
                 * This method needs to create an instance of WebView,
                 * so it runs off the main thread.
                 */
                ThreadUtils.runOnSubThread(new Runnable() {
                    @Override
                    public void run() {
                        System.currentTimeMillis();
                        // May run after initUserAgent has returned, so a Device created in between
                        // still carries DEFAULT_UA.
                        sUserAgent = WebSettings.getDefaultUserAgent(context);
                        // Only a non-empty agent is stored, so a failed lookup leaves the key
                        // absent and the next initUserAgent call tries the WebView again.
                        if (!TextUtils.isEmpty(sUserAgent)) {
                            SharedPreferenceUtil.putString(context, spKey, sUserAgent);
                        }
                    }
                });
            } else {
                sUserAgent = System.getProperty("http.agent");
            }
        } catch (Exception e) {
        }
        // Covers a null or empty cache, for example when http.agent is unset on the older path or
        // the worker finished with an empty result.
        if (TextUtils.isEmpty(sUserAgent)) {
            sUserAgent = System.getProperty("http.agent");
        }
        // Unless the worker has already finished, sUserAgent still holds the non-empty placeholder
        // here. In that case nothing is stored and the worker stores the real agent.
        if (!TextUtils.isEmpty(sUserAgent) && !DEFAULT_UA.equals(sUserAgent)) {
            SharedPreferenceUtil.putString(context, spKey, sUserAgent);
        }
        LogUtils.d("yuedongad", "sUserAgent=" + sUserAgent);
    }


    public String getAid() {
        return aid;
    }

    public int getBatteryPower() {
        return batteryPower;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public String getBirthtime() {
        return birthtime;
    }

    public String getBootmark() {
        return bootmark;
    }

    public String getBrand() {
        return brand;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCompilingtime() {
        return compilingtime;
    }

    public int getConn() {
        return conn;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public Double getDensity() {
        return density;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public int getDpi() {
        return dpi;
    }


    public String getHwmachine() {
        return hwmachine;
    }

    public String getHwmodel() {
        return hwmodel;
    }

    public String getHwname() {
        return hwname;
    }

    public String getImsi() {
        return imsi;
    }

    public String getIp() {
        return ip;
    }

    public String getLanguage() {
        return language;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getOs() {
        return os;
    }

    public int getOslevel() {
        return oslevel;
    }

    public String getOsupdatenanotime() {
        return osupdatenanotime;
    }

    public String getOsupdatetime() {
        return osupdatetime;
    }

    public String getOsv() {
        return osv;
    }

    public int getPpi() {
        return ppi;
    }

    public String getResolution() {
        return resolution;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public int getSh() {
        return sh;
    }

    public String getStartmilltime() {
        return startmilltime;
    }

    public String getStartnanotime() {
        return startnanotime;
    }

    public String getStarttime() {
        return starttime;
    }

    public int getSw() {
        return sw;
    }

    public String getSysdisksize() {
        return sysdisksize;
    }

    public String getSysmemory() {
        return sysmemory;
    }

    /**
     * Raw UTC offset in seconds as text, e.g. "28800" or "-18000".
     */
    public String getTimezone() {
        return timezone;
    }

    /**
     * Returns the agent captured when this Device was constructed, not the current static cache.
     */
    public String getUa() {
        return ua;
    }

    public String getUiver() {
        return uiver;
    }

    /**
     * Still holds the fixed default when the guarded read in the constructor threw.
     */
    public String getUpdatemark() {
        return updatemark;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setBirthtime(String birthtime) {
        this.birthtime = birthtime;
    }

    public void setBootmark(String bootmark) {
        this.bootmark = bootmark;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCompilingtime(String compilingtime) {
        this.compilingtime = compilingtime;
    }

    public void setConn(int conn) {
        this.conn = conn;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setDensity(Double density) {
        this.density = density;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }


    public void setHwmachine(String hwmachine) {
        this.hwmachine = hwmachine;
    }

    public void setHwmodel(String hwmodel) {
        this.hwmodel = hwmodel;
    }

    public void setHwname(String hwname) {
        this.hwname = hwname;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }


    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setOslevel(int oslevel) {
        this.oslevel = oslevel;
    }

    public void setOsupdatenanotime(String osupdatenanotime) {
        this.osupdatenanotime = osupdatenanotime;
    }

    public void setOsupdatetime(String osupdatetime) {
        this.osupdatetime = osupdatetime;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setPpi(int ppi) {
        this.ppi = ppi;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setSh(int sh) {
        this.sh = sh;
    }

    public void setStartmilltime(String startmilltime) {
        this.startmilltime = startmilltime;
    }

    public void setStartnanotime(String startnanotime) {
        this.startnanotime = startnanotime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setSw(int sw) {
        this.sw = sw;
    }

    public void setSysdisksize(String sysdisksize) {
        this.sysdisksize = sysdisksize;
    }

    public void setSysmemory(String sysmemory) {
        this.sysmemory = sysmemory;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Changes only this instance; sUserAgent and the stored preference are left as they are.
     */
    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUiver(String uiver) {
        this.uiver = uiver;
    }

    public void setUpdatemark(String updatemark) {
        this.updatemark = updatemark;
    }
}
