package com.dordevel.ffadsdk.AdViews.ffmobvista;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

/**
 * One-time setup of the Mintegral network with the app id (the key comes with each ad); repeat
 * calls are ignored.
 */
public class FFMobvistaConfig {
    private static boolean isInit = false;

    public static void init(Context context, String APP_ID) {
        if (isInit) return;
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        sdk.init(sdk.getMTGConfigurationMap(APP_ID, ""), context.getApplicationContext());
        isInit = true;
    }
}
