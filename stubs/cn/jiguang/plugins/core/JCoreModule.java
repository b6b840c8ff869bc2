/* Stand-in for JPush's React Native core module (cn.jiguang.plugins.core), part of an outside push service. */
package cn.jiguang.plugins.core;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class JCoreModule extends ReactContextBaseJavaModule {
    public JCoreModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "JCoreModule";
    }
}
