/*
 * Hosts the React Native root component and ties app-wide services to its lifecycle. onCreate
 * compares the app signature with a fixed digest and kills the process on a mismatch. It then
 * records any launch deep link, registers a screen-off receiver and, once the privacy policy is
 * agreed, runs initThirdPartyLibs for sharing and payment. Static state—the live instance, the
 * deep link and the initialized flag—is reset in onDestroy. Lifecycle callbacks are forwarded to
 * the analytics agent and RNJZModule, and configuration changes become either a broadcast or a
 * "ScreenChanged" JS event.
 */
package com.brirozo.news;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.example.ad_jz.RNJZModule;
import com.example.cm_12590.OrderManager;
import com.example.mm_iap.PurchaseManager;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.brirozo.mylib.util.AppUtils2;
import com.brirozo.mylib.util.LogUtil;
import com.brirozo.news.receiver.ScreenReceiver;
import com.brirozo.news.util.AppSignatureUtil;
import com.brirozo.news.util.DeviceInfoUtil;
import com.brirozo.news.util.PrivacyPolicyHelper;
import com.brirozo.news.util.ReactEventSender;
import com.qq.e.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.example.ShareModule;
import com.umeng.socialize.UMShareAPI;

import org.devio.rn.splashscreen.SplashScreen;

/**
 * React host activity for the "brirozoTIME" component. It keeps a static reference to the latest
 * instance for initThirdPartyLibs.
 */
public class MainActivity extends ReactActivity {
    private static final String TAG = "MainActivity";

    /**
     * Set in onCreate and cleared in onDestroy only if it still points here. initThirdPartyLibs
     * reads it, so that method needs a live instance.
     */
    private static MainActivity instance;

    /**
     * Keeps initThirdPartyLibs to one run; reset on destroy so a new activity initializes again.
     */
    private static boolean thirdPartyLibsInitialized = false;
    /**
     * Set by handleIntent2, read through getDeepLinkUrl and cleared on destroy.
     */
    private static String deepLinkUrl = null;

    private ScreenReceiver screenReceiver;

    public static String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share API so that sharing flows started here get their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private int orientation;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("MainActivity", "onConfigurationChanged: " + "old orientation" + orientation + ",new orientation" + newConfig.orientation);
        // A new orientation is broadcast with the configuration. A change with the same
        // orientation sends the display width and height in pixels to JS instead, skipped when no
        // React context exists.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            Intent intent = new Intent("onConfigurationChanged");
            intent.putExtra("newConfig", newConfig);
            this.sendBroadcast(intent);
        } else {

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            WritableMap params = Arguments.createMap();
            params.putInt("width", width);
            params.putInt("height", height);
            if (getReactInstanceManager().getCurrentReactContext() != null) {
                getReactInstanceManager().getCurrentReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("ScreenChanged", params);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "[lifecycle] onCreate()");

        super.onCreate(savedInstanceState);

        instance = this;

        SplashScreen.show(this, true);

        PurchaseManager.setActivity(this);
        RNJZModule.onActivityCreate(this);

        // 校验签名
        if (!AppSignatureUtil.getSignature(this).equals("7eabf3798a0794a895fb16a60d60a1f6")) {
            this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());

            return;
        }

        // On cold start the link is only stored; onNewIntent passes true so a running app also
        // gets the event.
        handleIntent2(getIntent(), false);

        screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen-off broadcasts reach ScreenReceiver until onDestroy unregisters it.
        this.registerReceiver(screenReceiver, filter);

        // 收集鸿蒙系统版本信息
        CrashReport.putUserData(this, "HarmonyOS", "" + DeviceInfoUtil.getHarmonyOsVersion());

        // storage mode
        Log.d(TAG, "onCreate(): storageMode = " + AppUtils2.getStorageMode());
        LogUtil.info(TAG, "onCreate(): UMENG_CHANNEL = " + AppUtils2.getChannel(this));
        LogUtil.info(TAG, "onCreate(): WalleChannel = " + AppUtils2.getWalleChannelSafe(this));

        LogUtil.info(TAG, "onCreate(): codepush deployment name = " + getResources().getString(2131689474));
        LogUtil.info(TAG, "onCreate(): codepush deployment key = " + getResources().getString(2131689473));

        // Without agreement nothing is initialized here; the public static method can be called
        // later.
        if (PrivacyPolicyHelper.isPolicyAgreed(this)) {
            // 初始化第三方库
            initThirdPartyLibs();
        }


        this.getApplication().getApplicationInfo().labelRes = R.string.app_name;

        // Baseline for the orientation comparison in onConfigurationChanged.
        orientation = this.getResources().getConfiguration().orientation;
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "[lifecycle] onDestroy()");

        super.onDestroy();
        RNJZModule.onActivityDestroy();

        if (instance == this) {
            instance = null;
        }

        deepLinkUrl = null;
        thirdPartyLibsInitialized = false;
        MainActivity.this.unregisterReceiver(this.screenReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent2(intent, true);
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "[lifecycle] onPause()");

        super.onPause();

        MobclickAgent.onPause(this);    // 友盟统计
        RNJZModule.onActivityPause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "[lifecycle] onResume()");

        super.onResume();

        MobclickAgent.onResume(this);   // 友盟统计
        RNJZModule.onActivityResume();

        Log.d("MainActivityonResume", getWindow().getDecorView().getWidth() + "____");
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "[lifecycle] onStop()");

        super.onStop();
        RNJZModule.onActivityStop();
    }

    /**
     * Keeps only ACTION_VIEW intents whose scheme is "hqtime". The full uri string is stored and,
     * when emitToRN is true, sent as "DeepLink_launch_event".
     */
    private void handleIntent2(Intent intent, boolean emitToRN) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (action.equals(Intent.ACTION_VIEW)) {
            Uri data = intent.getData();
            Log.d(TAG, "handleIntent(): " + data);

            String scheme = data.getScheme();
            if (scheme.equals("hqtime")) {
                deepLinkUrl = data.toString();

                if (emitToRN) {
                    WritableMap params = new WritableNativeMap();
                    params.putString("url", deepLinkUrl);
                    ReactEventSender.sendEvent("DeepLink_launch_event", params);
                }
            }
        }
    }

    /**
     * The first call wins, and later calls return at once until onDestroy resets the flag. Both
     * SDK setups use the static instance.
     */
    public static void initThirdPartyLibs() {
        if (thirdPartyLibsInitialized) {
            return;
        }

        thirdPartyLibsInitialized = true;

        LogUtil.info(TAG, "initThirdpartyLibs()");

        // 分享模块初始化
        ShareModule.initSocialSDK(instance);

        // 移动支付
        OrderManager.init2(instance.getApplicationContext());
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "brirozoTIME";
    }
}
