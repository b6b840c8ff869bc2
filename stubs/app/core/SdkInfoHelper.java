// Stand-in for a piece of the RC SDK's internals (com.rc.base), renamed into app.core like AppInfo.
package app.core;

import android.content.pm.PackageInfo;

import com.rc.base.RcSdk;

/** The installed Huawei mobile services package, when there is one. */
public final class SdkInfoHelper {
    private SdkInfoHelper() {
    }

    public static PackageInfo getSdkPackageInfo() {
        try {
            return RcSdk.getContext().getPackageManager().getPackageInfo("com.huawei.hwid", 0);
        } catch (Exception e) {
            return null;
        }
    }
}
