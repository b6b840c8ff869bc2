/*
 * Initializes Unity Ads once per process with an Activity; a static flag makes later init calls
 * no-ops.
 */
package com.dordevel.ffadsdk.AdViews.ffunityad;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

public class FFUnityadConfig {

    private static boolean isInit = false ;

    public static void init(Activity context, String APP_ID)
    {
        if (isInit)return;
        UnityAds.initialize(context,APP_ID);
        isInit = true ;
    }

    public static boolean isInit() {
        return isInit;
    }
}
