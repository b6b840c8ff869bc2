/*
 * Reports whether the device is plugged into a power source.
 */
package com.sdk.ad.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtils {

    public static boolean isCharge() {
        try {
            // Passing a null receiver returns the last sticky battery broadcast without
            // registering anything.
            Intent status = ContextUtils.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int plugged = status == null ? 0 : status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // EXTRA_PLUGGED is 0 on battery and nonzero for any charger type. A missing status or
            // an exception counts as not charging.
            return plugged != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
