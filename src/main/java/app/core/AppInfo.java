/*
 * Collects app and device details for a reporting callback: the app's name, version name, package
 * name and OAID, plus the version of the first app-store package found on the device. getInstance
 * builds one instance lazily. Its constructor fills the market list, probes those packages, then
 * lets loadSdkPackageInfo overwrite the hwid fields, and finally restores the cached app name from
 * preferences, so this order decides which values win. The name, version and OAID getters cache
 * only non-empty results, so a failed lookup is tried again on the next call.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.rc.base.RcSdk;

import java.util.ArrayList;
import java.util.List;

public class AppInfo {
    public int bbkVersionCode;
    public String bbkVersionName = "";
    public String appName = "";
    public int hwidVersionCode;
    public String hwidVersionName = "";
    public int huaweiVersionCode;
    public String huaweiVersionName = "";
    public static volatile AppInfo instance = null;
    /**
     * Raw list of package-name strings whose order is the probe order in queryMarketVersions, so
     * reordering it changes which store gets recorded.
     */
    public List marketPackages = new ArrayList();
    public String oaid = "";
    /**
     * Filled by either "com.oppo.market" or "com.heytap.market", whichever the probe reaches
     * first.
     */
    public int oppoVersionCode;
    public String oppoVersionName = "";
    public String versionName = "";
    public int xiaomiVersionCode;
    public String xiaomiVersionName = "";

    public final void initMarketPackages() {
        this.marketPackages.add("com.xiaomi.market");
        this.marketPackages.add("com.huawei.appmarket");
        this.marketPackages.add("com.huawei.hwid");
        this.marketPackages.add("com.bbk.appstore");
        this.marketPackages.add("com.oppo.market");
        this.marketPackages.add("com.heytap.market");
    }

    /**
     * Reads the application label from PackageManager, caches it, and saves it under "appName" so
     * the constructor can restore it without another lookup. Any failure, including a label that
     * is not a String, returns "" and leaves the cache empty.
     */
    public String getAppName() {
        if (!TextUtils.isEmpty(this.appName)) {
            return this.appName;
        }
        try {
            Context context = RcSdk.getContext();
            PackageManager packageManager = context.getPackageManager();
            String label = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
            this.appName = label;
            PrefsHelper.putString("appName", label);
            return this.appName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Follows the same caching rule as getAppName but is not persisted; a null versionName counts
     * as empty, so it is looked up again on the next call.
     */
    public String getVersionName() {
        if (!TextUtils.isEmpty(this.versionName)) {
            return this.versionName;
        }
        try {
            Context context = RcSdk.getContext();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            this.versionName = name;
            return name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * If RcSdk.getContext() is null here, every market probe throws and is skipped, leaving those
     * version fields at 0 and "".
     */
    public AppInfo() {
        initMarketPackages();
        queryMarketVersions();
        // Runs after queryMarketVersions, so a non-null SDK package info replaces any hwid values
        // the probe recorded.
        loadSdkPackageInfo();
        this.appName = PrefsHelper.getString("appName");
    }

    public String getHwidVersionName() {
        return this.hwidVersionName;
    }

    public int getHwidVersionCode() {
        return this.hwidVersionCode;
    }

    public String getHuaweiVersionName() {
        return this.huaweiVersionName;
    }

    public int getHuaweiVersionCode() {
        return this.huaweiVersionCode;
    }

    public String getOppoVersionName() {
        return this.oppoVersionName;
    }

    public int getOppoVersionCode() {
        return this.oppoVersionCode;
    }

    public String getPackageName() {
        try {
            if (RcSdk.getContext() == null) {
                return "";
            }
            return RcSdk.getContext().getPackageName();
        } catch (Exception e) {
            return "";
        }
    }

    public String getOaid() {
        if (!TextUtils.isEmpty(this.oaid)) {
            return this.oaid;
        }
        // OaidFetcher is called on each request until it yields a non-empty value.
        String fetchedOaid = new OaidFetcher().getOaid();
        this.oaid = fetchedOaid;
        return fetchedOaid;
    }

    public String getSdkVersion() {
        return "1.0.6";
    }

    public void queryMarketVersions() {
        // Only the first installed market app is recorded
        for (String marketPackage : (List<String>) this.marketPackages) {
            try {
                // A package that is not installed makes getPackageInfo throw, and the catch moves
                // on to the next candidate. For example, with com.huawei.appmarket and
                // com.oppo.market both installed, com.xiaomi.market throws, com.huawei.appmarket
                // sets the huawei fields, and the oppo fields stay empty.
                PackageInfo packageInfo = RcSdk.getContext().getPackageManager().getPackageInfo(marketPackage, 0);
                if (packageInfo != null) {
                    if (marketPackage.equals("com.bbk.appstore")) {
                        this.bbkVersionName = packageInfo.versionName;
                        this.bbkVersionCode = packageInfo.versionCode;
                    } else if (marketPackage.equals("com.oppo.market") || marketPackage.equals("com.heytap.market")) {
                        this.oppoVersionName = packageInfo.versionName;
                        this.oppoVersionCode = packageInfo.versionCode;
                    } else if (marketPackage.equals("com.xiaomi.market")) {
                        this.xiaomiVersionName = packageInfo.versionName;
                        this.xiaomiVersionCode = packageInfo.versionCode;
                    } else if (marketPackage.equals("com.huawei.appmarket")) {
                        this.huaweiVersionName = packageInfo.versionName;
                        this.huaweiVersionCode = packageInfo.versionCode;
                    } else if (marketPackage.equals("com.huawei.hwid")) {
                        this.hwidVersionName = packageInfo.versionName;
                        this.hwidVersionCode = packageInfo.versionCode;
                    }
                    return;
                }
            } catch (Exception e) {
                continue;
            }
            // Reached only when getPackageInfo returns null without throwing, which also ends the
            // probe.
            break;
        }
    }

    public String getBbkVersionName() {
        return this.bbkVersionName;
    }

    public int getBbkVersionCode() {
        return this.bbkVersionCode;
    }

    public String getXiaomiVersionName() {
        return this.xiaomiVersionName;
    }

    public int getXiaomiVersionCode() {
        return this.xiaomiVersionCode;
    }

    public final void loadSdkPackageInfo() {
        PackageInfo sdkPackageInfo = SdkInfoHelper.getSdkPackageInfo();
        if (sdkPackageInfo != null) {
            this.hwidVersionCode = sdkPackageInfo.versionCode;
            this.hwidVersionName = sdkPackageInfo.versionName;
        }
    }

    /**
     * Calling getInstance may construct the singleton. An exception from any getter or setter is
     * swallowed, which leaves the callback holding only the values set before it.
     */
    public static void fillDeviceInfo(DeviceInfoCallback deviceInfoCallback) {
        try {
            AppInfo appInfo = getInstance();
            deviceInfoCallback.setVersionName(appInfo.getVersionName());
            deviceInfoCallback.setPackageName(appInfo.getPackageName());
            deviceInfoCallback.setOaid(appInfo.getOaid());
            deviceInfoCallback.setSdkVersion(appInfo.getSdkVersion());
            deviceInfoCallback.setBbkVersionName(appInfo.getBbkVersionName());
            deviceInfoCallback.setHuaweiVersionName(appInfo.getHuaweiVersionName());
            deviceInfoCallback.setOppoVersionName(appInfo.getOppoVersionName());
            deviceInfoCallback.setBbkVersionCode(appInfo.getBbkVersionCode());
            deviceInfoCallback.setHuaweiVersionCode(appInfo.getHuaweiVersionCode());
            deviceInfoCallback.setOppoVersionCode(appInfo.getOppoVersionCode());
            deviceInfoCallback.setXiaomiVersionName(appInfo.getXiaomiVersionName());
            deviceInfoCallback.setXiaomiVersionCode(appInfo.getXiaomiVersionCode());
            deviceInfoCallback.setHwidVersionCode(appInfo.getHwidVersionCode());
            deviceInfoCallback.setHwidVersionName(appInfo.getHwidVersionName());
        } catch (Exception e) {
        }
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the second check inside the lock stops two threads from both running the
     * constructor.
     */
    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }
}
