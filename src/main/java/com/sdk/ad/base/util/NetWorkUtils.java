/*
 * Classifies the active network as a number.
 */
package com.sdk.ad.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * 1 wifi, -1 none, otherwise the mobile network subtype.
     */
    public static int getConnectType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) ContextUtils.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No network, a network that is not connected, and any exception all give -1.
            if (info == null || !info.isConnected()) {
                return -1;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // Subtype 1 is moved to 2 so it cannot be mistaken for the Wi-Fi code 1. Other
            // subtypes pass through as they are, for example 13 stays 13.
            return info.getSubtype() == 1 ? 2 : info.getSubtype();
        } catch (Exception e) {
            return -1;
        }
    }
}
