/*
 * Process-wide singleton that watches package add and replace broadcasts to follow APKs the SDK
 * asked to install. Callers register a package with registerAutoStart and may attach per-package
 * install and open-app listeners. When a registered package arrives, it is unregistered and its
 * install listener gets the result. On success the app is launched, and after one second its open
 * listener is told whether a top activity was found for the package.
 */
package com.sdk.ad.yuedong.adx.yuedong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sdk.ad.base.util.AppUtils;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.base.util.UIUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InstallManager {
    /**
     * Created eagerly when the class loads, which also registers the broadcast receiver.
     */
    private static InstallManager INSTANCE = new InstallManager();
    /**
     * Main-looper handler, so the delayed open check runs on the UI thread.
     */
    private Handler mH = new Handler(Looper.getMainLooper());

    /**
     * Packages awaiting an install result; each name is removed on its first matching broadcast,
     * so later broadcasts for it are ignored.
     */
    private Set<String> autoStartAppList;

    private Map<String, InstallListener> installListenerMap;
    private Map<String, OpenAppListener> openAppListenerMap;

    public static InstallManager getInstance() {
        return INSTANCE;
    }

    private InstallManager() {
        BroadcastReceiver installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.d("yuedongad", "[InstallManager]install ret intent=" + intent);
                try {
                    // For package-scheme data the scheme-specific part is the package name; a
                    // missing data URI throws and is caught below.
                    String pName = intent.getData().getSchemeSpecificPart();
                    if (autoStartAppList.contains(pName)) {
                        autoStartAppList.remove(pName);

                        // The broadcast alone is not taken as success; AppUtils checks again that
                        // the package is installed.
                        boolean success = AppUtils.isInstalledApp(pName);
                        InstallListener installListener = installListenerMap.get(pName);
                        if (installListener != null) {
                            installListener.onInstallRet(success);
                        }
                        if (success) {
                            LogUtils.d("yuedongad", "[InstallManager]install success " + intent);
                            // The install listener has already run, so an open listener it
                            // registered is found by this launch.
                            startLauncherActivity(context, pName);
                        } else {
                            LogUtils.d("yuedongad", "[InstallManager]install failure " + intent);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.d("yuedongad", "[InstallManager]install listen error", e);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addDataScheme("package");
        ContextUtils.getApplicationContext().registerReceiver(installReceiver, intentFilter);

        autoStartAppList = new HashSet<>();
        installListenerMap = new HashMap<>();
        openAppListenerMap = new HashMap<>();
    }

    public void registerAutoStart(String pName) {
        autoStartAppList.add(pName);
    }

    public void setInstallListener(String pName, InstallListener listener) {
        // One listener per package; a new one replaces the old, and null clears it.
        installListenerMap.put(pName, listener);
    }

    public void setOpenAppListener(String pName, OpenAppListener listener) {
        openAppListenerMap.put(pName, listener);
    }

    public void startLauncherActivity(Context context, final String pName) {
        // Without a launch intent nothing starts and no open result is reported.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pName);
        if (intent != null) {
            context.startActivity(intent);

            // The listener is read now, so one set after this call is not notified.
            final OpenAppListener listener = openAppListenerMap.get(pName);
            mH.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 1000 ms, a non-empty top activity for the package counts as a
                    // successful open.
                    String topActivity = UIUtils.getTopActivity(pName);
                    if (listener != null) {
                        listener.onOpenApp(!TextUtils.isEmpty(topActivity));
                    }
                }
            }, 1000);
        }
    }

    public interface InstallListener {
        void onInstallRet(boolean success);
    }

    public interface OpenAppListener {
        void onOpenApp(boolean success);
    }
}
