/*
 * Starts the app process: it stores itself as a static instance, sets up logging, and builds the
 * React Native host that loads the JavaScript entry "index" with five native packages. Third-party
 * SDKs are started by initLibs. That happens at launch when an agreement is already stored, and
 * otherwise through a later call. A static flag makes every call after the first return at once.
 */
package com.brirozo.news;

import cn.jpush.android.api.JPushInterface;

import com.brirozo.base.App;
import com.brirozo.mylib.util.LogUtil;
import com.brirozo.news.util.PrivacyPolicyHelper;
import com.example.ad_jhn.RNJhnAdModule;
import com.example.ad_jhn.RNJhnAdPackage;
import com.example.ad_jz.RNJZModule;
import com.example.ad_jz.RNJZPackage;
import com.example.cm_12590.CM12590ReactPackage;
import com.example.mm_iap.RNIAPPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;
import java.util.List;

/**
 * The process's Application: the news app's App, and the React Native host of MainActivity
 * with every package of the app. Push and crash reports start once the privacy policy is agreed.
 */
public class MainApplication extends App implements ReactApplication {
    /**
     * Set at the start of onCreate; getInstance returns null, and initLibs passes null to the
     * SDKs, if reached before that.
     */
    private static MainApplication instance;
    private static boolean libsInitialized = false;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Developer support, such as reloading from the packager, is on only in debug builds.
            return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Each package adds its native modules to the bridge; a package left out here has its
            // modules missing on the JavaScript side.
            return Arrays.<ReactPackage>asList(
                    new AppReactPackage(),
                    new RNIAPPackage(),
                    new CM12590ReactPackage(),
                    new RNJhnAdPackage(),
                    new RNJZPackage());
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so that anything App does during startup can already
        // reach getInstance.
        instance = this;
        super.onCreate();
        LogUtil.init(this);

        if (PrivacyPolicyHelper.isPolicyAgreed(this)) {
            initLibs();
        }
    }

    /** Starts push, crash reports and the two ad SDKs; runs once per process. */
    public static void initLibs() {
        if (libsInitialized) {
            return;
        }
        // The flag is set before the SDK calls, so an init that throws is not retried by a second
        // call.
        libsInitialized = true;

        JPushInterface.init(instance);
        CrashReport.initCrashReport(instance);
        RNJhnAdModule.init(instance);
        RNJZModule.init(instance);
    }
}
