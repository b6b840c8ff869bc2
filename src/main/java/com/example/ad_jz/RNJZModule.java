/*
 * Bridges the ad SDK to React Native as the module "AD_JZ". Static fields hold the activity, the
 * splash manager, the native ad manager and the last received native ad, and static getters expose
 * them. The host app must call init with its Application and onActivityCreate with its activity
 * before JS calls requestAd. The onActivity methods forward lifecycle events to whichever managers
 * exist.
 */
package com.example.ad_jz;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeManager;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashManager;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFAdInitConfig;

import java.util.ArrayList;

public class RNJZModule extends ReactContextBaseJavaModule {

    private static Activity sActivity;
    private static boolean hasInit = false;
    private static FFNativeManager sFFNativeManager;
    private static FFNativeInfo sAdInfo;
    private static FFSplashManager sFFSplashManager;

    public static Activity getActivity() {
        return sActivity;
    }

    public static FFNativeInfo getAdInfo() {
        return sAdInfo;
    }

    public static FFNativeManager getFFNativeManager() {
        return sFFNativeManager;
    }

    public static FFSplashManager getFFSplashManager() {
        return sFFSplashManager;
    }

    public static boolean hasInit() {
        return hasInit;
    }

    public static void init(Application app) {
        // requestAd checks only this flag, not FFAdInitConfig.isInit().
        hasInit = true;
        FFAdInitConfig.init(app, "YOUR_APP_ID");
    }

    /**
     * Must run before requestAd, which builds its manager with sActivity. Each call replaces the
     * splash manager with a new one for the given activity.
     */
    public static void onActivityCreate(Activity activity) {
        sActivity = activity;
        // 实例化Splash广告类
        sFFSplashManager = new FFSplashManager(activity);
    }

    /**
     * Only the native manager is released here; the splash manager gets pause, resume and stop
     * calls but no destroy call in this class.
     */
    public static void onActivityDestroy() {
        FFAdLogger.i("FFNativeManager.onDestroy()");
        if (sFFNativeManager != null) {
            sFFNativeManager.destroy();
        }
    }

    public static void onActivityPause() {
        FFAdLogger.i("FFSplashManager.onPause()");
        if (sFFSplashManager != null) {
            sFFSplashManager.onPause();
        }
    }

    public static void onActivityResume() {
        FFAdLogger.i("FFSplashManager.onResume()");
        if (sFFSplashManager != null) {
            sFFSplashManager.onResume();
        }

        FFAdLogger.i("FFNativeManager.onResume()");
        if (sFFNativeManager != null) {
            sFFNativeManager.resume();
        }
    }

    public static void onActivityStop() {
        FFAdLogger.i("FFSplashManager.onStop()");
        if (sFFSplashManager != null) {
            sFFSplashManager.onStop();
        }
    }

    public RNJZModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AD_JZ";
    }

    @ReactMethod
    public void requestAd(final Promise promise) {
        Log.i("AAA-333-jz", "requestAd()");

        if (!hasInit) {
            promise.reject("-1", "JZ SDK 未初始化");
            return;
        }
        if (sFFNativeManager != null) {
            sFFNativeManager.destroy();
            sFFNativeManager = null;
        }
        sFFNativeManager = new FFNativeManager(sActivity);
        // 请求信息流广告
        sFFNativeManager.requestAd(sActivity, "YOUR_APP_ID", "YOUR_AD_SLOT_ID", new FFNativeLoadListener() {
            @Override
            public void onNativeAdReceived(ArrayList<FFNativeInfo> nativeinfoList) {
                Log.i("FFAd-native", "onNativeAdReceived()");

                // 只取出第一条广告结果供展示
                sAdInfo = nativeinfoList.get(0);

                // 通过promise.resolve()通知调用方广告已返回
                promise.resolve(true);
            }

            @Override
            public void onNativeAdReceiveFailed(String error) {
                Log.e("FFAd-native", "onNativeAdReceiveFailed(): " + error);
                // Cleared so that getAdInfo does not return an ad from an earlier request.
                sAdInfo = null;

                // 通过promise.reject()通知调用方广告获取失败
                promise.reject("404", "JZ 信息流广告获取失败");
            }

            @Override
            public void onDownloadStatusChange(int status) {
            }
        });
    }

}
