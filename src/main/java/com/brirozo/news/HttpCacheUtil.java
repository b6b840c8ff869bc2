/*
 * Native module registered with the React Native bridge. The JavaScript side finds it under the
 * name returned by getName, and it only passes the context on to its superclass.
 */
package com.brirozo.news;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * React Native module "HttpCacheUtil".
 */
public class HttpCacheUtil extends ReactContextBaseJavaModule {

    public HttpCacheUtil(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "HttpCacheUtil";
    }
}
