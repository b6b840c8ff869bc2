package com.sdk.ad.yuedong.adx.yuedong.request.bean;

import android.content.Context;

import com.sdk.ad.base.util.DeviceUtils;

/**
 * Host app section of an ad request. Only create() fills it, and it sets just name, bundle and
 * ver, so paid stays 0 and storeurl and keywords stay null unless a setter is called.
 */
public class App {

    /**
     * String	　类型：String	是否必需：是。　示例：com.tencent.mm，app包名，需过滤掉包名中的非法字符
     */
    public String bundle;
    /**
     * String	类型：String	是否必需：是。　示例：yyb
     */
    public String name;
    /**
     * String	类型：String	是否必需：否。　示例：429，宿主app版本号
     */
    public String ver;
    /**
     * String	类型：Integer	是否必需：否。
     * 示例： 0-未知， 1-付费，2-免费
     */
    public int paid;
    /**
     * String	类型：String	是否必需：否。　示例：下载商店url
     */
    public String storeurl;
    /**
     * String	类型：String	是否必需：否。　示例：电商，APP栏目分类名称
     */
    public String keywords;

    /**
     * The context supplies the label and package name, and the version comes from DeviceUtils.
     */
    public static App create(Context context) {
        App app = new App();
        // Loads the application label, whether it is a string resource, a literal string or absent.
        app.name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        app.bundle = context.getApplicationInfo().packageName;
        app.ver = DeviceUtils.getHostVersionName();
        return app;
    }

    public String getBundle() {
        return bundle;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getName() {
        return name;
    }

    public int getPaid() {
        return paid;
    }

    public String getStoreurl() {
        return storeurl;
    }

    public String getVer() {
        return ver;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setStoreurl(String storeurl) {
        this.storeurl = storeurl;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
