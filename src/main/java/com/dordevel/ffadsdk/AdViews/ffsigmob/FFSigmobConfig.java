/*
 * Starts the Sigmob SDK at most once per process; both init overloads share the static flag.
 */
package com.dordevel.ffadsdk.AdViews.ffsigmob;

import android.content.Context;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

public class FFSigmobConfig {
    private static boolean isInit = false ;

    public static void init(Context context, String APP_ID)
    {
        // Starts with a null app key.
        init(context,APP_ID,null);
    }

    public static boolean isInit() {
        return isInit;
    }

    public static void init(Context context, String APP_ID, String APP_KEY)
    {
        if (isInit)return;
        // The SDK always receives the application context, whatever context the caller passes in.
        WindAds.sharedAds().startWithOptions(context.getApplicationContext(),new WindAdOptions(APP_ID,APP_KEY));
        isInit = true ;
    }
}
