/*
 * Reads the JSON that describes how a click is handled into string and int fields. The getters
 * clean up the values: getAdClickType works out the type from whichever link is present, and the
 * browser, click-type and download-action getters replace any unknown value with a fixed default.
 * org.json's optString gives "" for a missing key and optInt gives 0, so a missing key overwrites
 * the field's initial value. The initial values only survive when the JSON object is null.
 */
package com.dordevel.ffadsdk.Common.Model;

import android.text.TextUtils;

import org.json.JSONObject;

public class FFAdClickModel {

    /**
     * The initial value of 1 applies only when the constructor gets null JSON; with JSON, a
     * missing "type" key leaves 0.
     */
    private int adClickType = 1;
    private String browser = "";
    private String downUrl = "";
    private String downAction = "0";
    private String appName = "";
    private String packageName = "";
    private String clickThrough = "";
    private String deepLink = "";
    private String clickType = "";

    /**
     * Any exception is swallowed, so the fields assigned before it keep their parsed values and
     * the rest keep their initial values.
     */
    public FFAdClickModel(JSONObject jsonObject){
        try {
            if (jsonObject != null) {
                this.clickThrough = jsonObject.optString("clickthrough");
                this.downUrl = jsonObject.optString("downurl");
                this.appName = jsonObject.optString("appname");
                this.packageName = jsonObject.optString("packagename");
                this.deepLink = jsonObject.optString("deeplink");
                this.clickType = jsonObject.optString("clickType");
                this.adClickType = jsonObject.optInt("type");
                this.browser = jsonObject.optString("browertype");
                this.downAction = jsonObject.optString("downaction");
            }
        } catch (Exception e){

        }
    }

    /**
     * 点击类型
     * @return
     */
    public int getAdClickType() {
        //点击类型（如果类型为空，自查判断）
        if (adClickType == 3 || adClickType == 2 || adClickType == 1){
            // An explicit type of 1, 2 or 3 from the JSON takes priority over the links.
            return adClickType;
        }
        // Otherwise the type comes from the links, with deepLink checked first. For example, type
        // 0 with an empty deepLink and a non-empty downUrl returns 2.
        if (!TextUtils.isEmpty(deepLink)){
            return 3;
        }
        if (!TextUtils.isEmpty(downUrl)){
            return 2;
        }
        if (!TextUtils.isEmpty(clickThrough)){
            return 1;
        }

        // When no link is present the raw value comes back, for example 0 when "type" was missing.
        return adClickType;
    }

    /**
     * 标准APP名称
     * @return
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 浏览器打开方式 "browser\webview"
     * @return
     */
    public String getBrowser() {
        //浏览器打开方式，browser 为默认浏览器打开；  webview 为webview 打开，默认为webview打开
        if (browser.equals("browser") ||browser.equals("webview")){
            return browser;
        }
        return "webview";
    }

    /**
     * h5点击链接
     * @return
     */
    public String getClickThrough() {
        return clickThrough;
    }

    /**
     * 点击类型：1为H5，2为下载
     * @return
     */
    public String getClickType() {
        // This uses the separate "clickType" key and is independent of getAdClickType. A missing
        // key gives "", which falls back to "2".
        if (clickType.equals("1") || clickType.equals("2")) {
            return clickType;
        }
        return "2"; //默认为2
    }

    /**
     * 打开APP的URL
     * @return
     */
    public String getDeepLink() {
        return deepLink;
    }

    /**
     * 下载前告知
     * 0 要告知  1 不告知； 默认0
     * @return
     */
    public String getDownAction() {
        // A missing "downaction" key parses to "", which falls back to "0".
        if (downAction.equals("0") ||downAction.equals("1")) {
            return downAction;
        }

        return "0";
    }

    /**
     * APP 下载链接
     * @return
     */
    public String getDownUrl() {
        return downUrl;
    }

    /**
     * 包名
     * @return
     */
    public String getPackageName() {
        return packageName;
    }
    
}
