/*
 * Sets the Baidu SDK app id once per process, with a static flag turning later init calls into
 * no-ops.
 */
package com.dordevel.ffadsdk.AdViews.ffbaidu;

import android.content.Context;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.SplashAd;

public class FFBaiduConfig {
    private static boolean isInit = false ;

    public static void init(Context context, String APP_SID)
    {
        if (isInit)return;
        SplashAd.setAppSid(context,APP_SID);
        isInit = true ;
    }

    public static boolean isInit() {
        return isInit;
    }

    /**
     * Passes straight to AdSettings and does not depend on init.
     */
    public static void setSupportHttps(boolean supportHttps)
    {
        AdSettings.setSupportHttps(supportHttps);
    }
}
