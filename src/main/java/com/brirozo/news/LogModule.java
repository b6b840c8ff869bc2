/*
 * Bridges JS logging to LogUtil. log routes a message by level name under the tag "ReactNativeJS",
 * writeLogFile switches LogUtil's level, and getConstants exposes the log file path to JS.
 */
package com.brirozo.news;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.brirozo.mylib.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class LogModule extends ReactContextBaseJavaModule {
    private static final String TAG = "LogModule";

    private Context mContext;

    public LogModule(ReactApplicationContext reactContext) {
        super(reactContext);

        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "LogModule";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("logFilePath", LogUtil.getLogFilePath());
        return constants;
    }

    @ReactMethod
    public void log(String type, String msg) {
        // Type names other than the five listed are ignored without logging.
        switch (type) {
            case "log":
                LogUtil.verbose("ReactNativeJS", msg);
                break;
            case "debug":
                LogUtil.debug("ReactNativeJS", msg);
                break;
            case "info":
                LogUtil.info("ReactNativeJS", msg);
                break;
            case "warn":
                LogUtil.warn("ReactNativeJS", msg);
                break;
            case "error":
                LogUtil.error("ReactNativeJS", msg);
                break;
        }
    }

    @ReactMethod
    public void writeLogFile(boolean writeEnabled) {
        // Passes 3 when enabled and 1 otherwise; LogUtil decides what those levels mean.
        LogUtil.setLevel((writeEnabled ? 3 : 1));
    }
}
