/*
 * Looks up the current React context through the application's React Native host on every call.
 * Events sent before the JavaScript side has started, or after it is torn down, are logged and
 * lost rather than queued.
 */
package com.brirozo.news.util;

import android.util.Log;

import com.brirozo.news.MainApplication;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Sends an event to JavaScript through the application's current React context; dropped while
 * there is none.
 */
public class ReactEventSender {
    private static final String TAG = "ReactEventSender";

    public static void sendEvent(String name, WritableMap params) {
        ReactContext ctx = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext();
        if (ctx == null) {
            Log.d(TAG, "sendEvent(): no React context for " + name);
            return;
        }
        // JavaScript listeners subscribed to this name on the device event emitter receive the
        // params.
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name, params);
    }
}
