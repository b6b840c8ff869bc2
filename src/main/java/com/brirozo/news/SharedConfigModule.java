/*
 * Native module registered with the React Native bridge. JavaScript reaches it under the exact
 * string returned by getName, so changing that string breaks the lookup.
 */
package com.brirozo.news;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * React Native module "SharedConfigModule".
 */
public class SharedConfigModule extends ReactContextBaseJavaModule {

    public SharedConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SharedConfigModule";
    }
}
