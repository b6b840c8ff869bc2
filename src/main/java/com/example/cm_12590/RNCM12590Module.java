/*
 * Exposes order to JavaScript under the module name CM_12590 and hands each request to
 * OrderManager on the main thread.
 */
package com.example.cm_12590;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.brirozo.mylib.util.MainThreadPoster;

public class RNCM12590Module extends ReactContextBaseJavaModule {

    public RNCM12590Module(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CM_12590";
    }

    @ReactMethod
    public void order(final int productType, final Promise promise) {
        Log.d("AAA-333", "order(): " + productType);
        // The current activity is read on the main thread when the task runs; if none is attached,
        // order2 receives null and returns without placing an order.
        MainThreadPoster.post(() -> {
            ReactApplicationContext ctx = getReactApplicationContext();
            OrderManager.order2(ctx.getCurrentActivity(), productType, promise);
        });
    }
}
