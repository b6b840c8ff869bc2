/*
 * Passes an in-app broadcast on to JavaScript while the React host is in the foreground.
 * onHostResume registers a receiver for the com.brirozo.news.test action and onHostPause
 * unregisters it, both on the application context. Each broadcast's testKey string is sent to JS
 * as an hq_test_msg device event holding a one-entry map. The isReceiverRegistered flag pairs
 * these calls, so repeated resumes do not register twice and a pause without a prior resume does
 * nothing.
 */
package com.brirozo.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.brirozo.mylib.util.LogUtil;

public class TestModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private static final String TAG = "TestModule";
    private Context mContext;
    private boolean isReceiverRegistered = false;
    /**
     * A single receiver instance is reused for every cycle, because unregisterReceiver must be
     * given the same object that was registered.
     */
    private TestReceiver mReceiver;

    public TestModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
        mContext = reactContext;
        mReceiver = new TestReceiver();
    }

    private void emitEvent(String methodName, WritableMap map) {
        this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(methodName, map);
    }

    @Override
    public void onHostPause() {
        if (isReceiverRegistered) {
            LogUtil.debug(TAG, "onHostPause(): unregisterReceiver");

            mContext.getApplicationContext().unregisterReceiver(mReceiver);
            isReceiverRegistered = false;
        }
    }

    @Override
    public void onHostResume() {
        //注册广播监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brirozo.news.test");

        if (!isReceiverRegistered) {
            LogUtil.debug(TAG, "onHostResume(): registerReceiver");

            // On Android 13 and later the not-exported flag stops other apps from delivering this
            // action to the receiver; older versions register without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.getApplicationContext().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.getApplicationContext().registerReceiver(mReceiver, intentFilter);
            }
            isReceiverRegistered = true;
        }
    }

    @Override
    public void onHostDestroy() {
    }

    @Override
    public String getName() {
        //RN 中引用该模块的名称
        return TAG;
    }

    private class TestReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // msg is null when the broadcast carries no testKey extra.
            String msg = intent.getStringExtra("testKey");
            Log.i("AAA-333", "MyReceiver(): " + msg);

            WritableMap map = new WritableNativeMap();
            map.putString("testKey", msg);

            String event = "hq_test_msg";

            emitEvent(event, map); //传入事件的名称及参数。
        }
    }
}
