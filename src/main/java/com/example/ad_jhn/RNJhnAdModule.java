package com.example.ad_jhn;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.sdk.export.ad.YDAdConfig;
import com.sdk.export.ad.YDAdManager;

/**
 * The bridge module of the feed-ad SDK: the host starts the SDK through init(), and the feed view
 * asks hasInit() before it loads.
 */
public class RNJhnAdModule extends ReactContextBaseJavaModule {

    public static final String APP_ID = "YOUR_APP_ID";

    private static boolean hasInit = false;

    public static boolean hasInit() {
        return hasInit;
    }

    public static void init(Application app) {
        // The flag is set before the SDK init call, so it only means init was started.
        hasInit = true;
        YDAdManager.getInstance().initSdk(app, new YDAdConfig(APP_ID));
    }

    public RNJhnAdModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AD_JHN";
    }
}
