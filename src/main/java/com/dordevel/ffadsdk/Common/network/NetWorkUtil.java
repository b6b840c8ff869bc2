/*
 * Network helpers: the user agent from FFAdiTools, a form-encoded query string built from a map,
 * and a check for a live connection that is not Wi-Fi.
 */
package com.dordevel.ffadsdk.Common.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dordevel.ffadsdk.Common.Util.FFAdiTools;

import java.net.URLEncoder;
import java.util.Map;

public class NetWorkUtil {

    public static String getUA(Context context) {
        return FFAdiTools.getUserAgent(context);
    }

    /** "k1=v1&k2=v2", URL-encoded; null or empty gives "". */
    public static String buildParam(Map<String, Object> params) {
        if (params == null || params.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // An ampersand goes before every pair but the first, and null values become empty,
                // so {a=1, b=null} gives "a=1&b=". Pairs follow the map's iteration order.
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }

    /** True when connected, but not over Wi-Fi. */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkNotOnWifiType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network or a Wi-Fi link all give false; a connected
        // non-Wi-Fi network gives true.
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
    }
}
