/*
 * Runs the com.rus.ck startup call at most once per process, guarded by a static flag that later
 * init calls check.
 */
package com.dordevel.ffadsdk.AdViews.ffrus;

import android.content.Context;

import com.rus.ck.Okd;

public class FFRusConfig {
    private static boolean isInit = false ;

    public static void init(Context context, String appKey)
    {
        if (isInit)return;
        //启动sdk
        Okd.t(context);
        isInit = true ;
    }

    public static boolean isInit() {
        return isInit;
    }
}
