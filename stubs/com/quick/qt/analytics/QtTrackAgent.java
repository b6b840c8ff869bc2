/* Stand-in for QuickTracking analytics (com.quick.qt), an outside analytics service: it keeps what it is given. */
package com.quick.qt.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Records each call in memory as {method name, arguments...} and sends nothing to the analytics
 * service. Every Context argument is ignored. disableSDK only stops recording until enableSDK is
 * called, and received returns a copy of what was recorded.
 */
public class QtTrackAgent {
    private static final List<Object[]> RECEIVED = new ArrayList<>();
    private static boolean enabled = true;

    private static synchronized void keep(Object... call) {
        if (enabled) {
            RECEIVED.add(call);
        }
    }

    /** Each call kept, as {method name, arguments...}, in order. */
    public static synchronized List<Object[]> received() {
        return new ArrayList<>(RECEIVED);
    }

    public static void disableSDK() { enabled = false; }
    public static void enableSDK() { enabled = true; }
    public static void eventTimerEnd(String label) { keep("eventTimerEnd", label); }
    public static void eventTimerPause(String label) { keep("eventTimerPause", label); }
    public static void eventTimerResume(String label) { keep("eventTimerResume", label); }
    public static void onPageEnd(String pageName) { keep("onPageEnd", pageName); }
    public static void onPageStart(String pageName) { keep("onPageStart", pageName); }

    public static void onEventObject(Context context, String eventId, Map<String, Object> properties) {
        keep("onEventObject", eventId, properties);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> properties, String pageName) {
        keep("onEventObject", eventId, properties, pageName);
    }

    public static void registerGlobalProperties(Context context, Map<String, Object> properties) {
        keep("registerGlobalProperties", properties);
    }

    public static void unregisterGlobalProperty(Context context, String key) {
        keep("unregisterGlobalProperty", key);
    }

    public static String eventTimerStart(Context context, String eventId) {
        keep("eventTimerStart", eventId);
        return eventId;
    }

    public static void setTimerProperties(String eventId, Map<String, Object> properties) {
        keep("setTimerProperties", eventId, properties);
    }

    public static void setPageProperty(Context context, String pageName, Map<String, Object> properties) {
        keep("setPageProperty", pageName, properties);
    }

    public static void onProfileSignIn(String userId) { keep("onProfileSignIn", userId); }
    public static void onProfileSignOff() { keep("onProfileSignOff"); }

    static String describe(Object[] call) {
        return Arrays.toString(call);
    }
}
