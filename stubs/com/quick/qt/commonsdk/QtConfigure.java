/* Stand-in for QuickTracking analytics' configuration (com.quick.qt), an outside analytics service. */
package com.quick.qt.commonsdk;

import android.content.Context;
import android.provider.Settings;

public class QtConfigure {
    /** The device id that the service would report: here the device's Android id. */
    public static String getUMIDString(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
