/*
 * Bridges JavaScript analytics calls to the QtTrackAgent and QtConfigure SDK classes under the
 * name QtAnalyticsModule: page tracking, custom events, timed events, global, page and user
 * properties, sign-in state and the device identifier. Every method that takes a JS map first
 * passes it through toMap, which turns most values into strings, so the SDK receives mainly string
 * properties. Methods without a Promise give JS no result and no error; getUMIDString and
 * eventTimerStart resolve the SDK's return value or reject with the exception it throws.
 */
package com.brirozo.news;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.quick.qt.analytics.QtTrackAgent;
import com.quick.qt.commonsdk.QtConfigure;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class QtAnalyticsModule extends ReactContextBaseJavaModule {

    /**
     * Keys whose numbers reach the SDK as a Double instead of text; names must match exactly.
     */
    private static final Set<String> NUMERIC_PASS_KEYS = new HashSet<>();
    static {
        // 这些字段保持为 number 类型，不转成 String
        NUMERIC_PASS_KEYS.add("current_create_date");
    }

    public QtAnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "QtAnalyticsModule";
    }

    /**
     * toMap never returns null; a null input gives an empty map, so callers can pass the result to
     * the SDK directly.
     */
    private Map<String, Object> toMap(ReadableMap readableMap) {
        Map<String, Object> map = new HashMap<>();
        if (null == readableMap) {
            return map;
        }
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (readableMap.getType(key)){
                case String:
                    map.put(key, readableMap.getString(key));
                    break;

                case Null:
                    map.put(key, null);
                    break;

                case Boolean:
                    // Booleans become the strings true and false.
                    map.put(key, String.valueOf(readableMap.getBoolean(key)));
                    break;

                case Number:
                    // 默认转成 String（整数不带小数部分）；白名单字段保持 number
                    double d = readableMap.getDouble(key);
                    // Whole numbers lose their fraction and other numbers keep it. For example,
                    // 3.0 becomes "3", 2.5 becomes "2.5", and current_create_date keeps 3.0 as a
                    // Double. Infinity and NaN fail the whole-number test and are sent as their
                    // text, and the long cast caps very large whole values at Long.MAX_VALUE.
                    if (NUMERIC_PASS_KEYS.contains(key)) {
                        map.put(key, d);
                    } else if (d == Math.floor(d) && !Double.isInfinite(d)) {
                        map.put(key, String.valueOf((long) d));
                    } else {
                        map.put(key, String.valueOf(d));
                    }
                    break;

                case Map:
                    // Nested maps and arrays are sent as their toString text, not as structures.
                    map.put(key, readableMap.getMap(key).toString());
                    break;

                case Array:
                    map.put(key, readableMap.getArray(key).toString());
                    break;
            }
        }
        return map;
    }

    @ReactMethod
    public void disableSDK() {
        QtTrackAgent.disableSDK();
    }

    @ReactMethod
    public void enableSDK() {
        QtTrackAgent.enableSDK();
    }

    @ReactMethod
    public void eventTimerEnd(String label) {
        QtTrackAgent.eventTimerEnd(label);
    }

    @ReactMethod
    public void eventTimerPause(String label) {
        QtTrackAgent.eventTimerPause(label);
    }

    @ReactMethod
    public void eventTimerResume(String label) {
        QtTrackAgent.eventTimerResume(label);
    }

    @ReactMethod
    public void onPageEnd(String page_name) {
        QtTrackAgent.onPageEnd(page_name);
    }

    @ReactMethod
    public void onPageStart(String page_name) {
        QtTrackAgent.onPageStart(page_name);
    }

    /***
     * 用户属性
     ***/
    @ReactMethod
    public void setUserProfile(ReadableMap userProfile) {
        // User attributes are sent as an ordinary object event under the reserved id
        // EVENT_USER_PROFILE.
        QtTrackAgent.onEventObject(
                this.getReactApplicationContext(),
                EVENT_USER_PROFILE,
                toMap(userProfile)
        );
    }

    /***
     * 注册Properties
     ***/
    @ReactMethod
    public void registerGlobalProperty(ReadableMap globalProperties) {
        QtTrackAgent.registerGlobalProperties(
                this.getReactApplicationContext(),
                toMap(globalProperties)
        );
    }

    /***
     * 反注册Properties
     */
    @ReactMethod
    public void unregisterGlobalProperty(ReadableArray keys) {
        // A null array is ignored and null entries are skipped; each remaining key is unregistered
        // with its own SDK call.
        if (null == keys) {
            return;
        }
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.getString(i);
            if (null == key) {
                continue;
            }
            QtTrackAgent.unregisterGlobalProperty(this.getReactApplicationContext(), key);
        }
    }

    @ReactMethod
    public void getUMIDString(Promise promise) {
        try {
            // Any exception raised while reading the id rejects the promise, so the JS caller sees
            // the error.
            promise.resolve(QtConfigure.getUMIDString(this.getReactApplicationContext()));
        } catch (Exception exception) {
            promise.reject(exception);
        }
    }

    /*** eventID + Map + pageName 格式的自定义事件
     * @param page_name 页面名称
     ***/

    @ReactMethod
    public void onEventObjectWithPage(String eventID, ReadableMap properties, String page_name) {
        QtTrackAgent.onEventObject(
                this.getReactApplicationContext(),
                eventID,
                toMap(properties),
                page_name
        );
    }

    /*** eventID + Map 格式的自定义事件 ***/

    @ReactMethod
    public void onEventObject(String eventID, ReadableMap properties) {
        QtTrackAgent.onEventObject(
                this.getReactApplicationContext(),
                eventID,
                toMap(properties)
        );
    }

    /***
     * 统计事件执行时长，开始计时
     ***/

    @ReactMethod
    public void eventTimerStart(String eventID, Promise promise) {
        try {
            // Resolves whatever eventTimerStart returns for this event id.
            promise.resolve(
                    QtTrackAgent.eventTimerStart(
                            this.getReactApplicationContext(),
                            eventID
                    )
            );
        } catch (Exception exception) {
            promise.reject(exception);
        }
    }

    /***
     * 设置定时事件的参数
     ***/

    @ReactMethod
    public void setTimerProperties(String eventID, ReadableMap properties) {
        QtTrackAgent.setTimerProperties(
                eventID,
                toMap(properties)
        );
    }

    /***
     * 设置页面属性
     * @param pageName 页面名称
     ***/

    @ReactMethod
    public void setPageProperty(String pageName, ReadableMap map) {
        QtTrackAgent.setPageProperty(
                this.getReactApplicationContext(),
                pageName,
                toMap(map)
        );
    }

    @ReactMethod
    public void profileSignIn(String UserID) {
        QtTrackAgent.onProfileSignIn(UserID);
    }

    @ReactMethod
    public void profileSignOff() {
        QtTrackAgent.onProfileSignOff();
    }

    /**
     * Event id used by setUserProfile; it is declared last but is a compile-time constant, so it
     * is already set before any method uses it.
     */
    private static final String EVENT_USER_PROFILE = "$$_user_profile";
}
