// Stand-in for the OAID reader library (Android_CN_OAID, repackaged here). No maker's OAID
// service exists on this device, so every read ends in the error callback.
package com.sdk.ad.base.util.cn_oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        if (getter != null) {
            getter.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
        }
    }
}
