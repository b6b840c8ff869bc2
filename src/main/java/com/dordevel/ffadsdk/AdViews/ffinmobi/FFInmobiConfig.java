/*
 * Starts the InMobi SDK once per process; a static flag makes repeated init calls return at once.
 */
package com.dordevel.ffadsdk.AdViews.ffinmobi;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;

public class FFInmobiConfig {
    private static boolean isInit = false ;

    public static void init(Context context, String APP_KEY)
    {
        if (isInit)return;
        // Logging is set to DEBUG before the SDK starts.
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        InMobiSdk.init(context, APP_KEY);
        isInit = true ;
    }

    public static boolean isInit() {
        return isInit;
    }

}
