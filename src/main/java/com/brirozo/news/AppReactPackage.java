/*
 * Registers this app's native code with React Native. createNativeModules builds a fresh list of
 * eight bridge modules, each bound to the given context, and JavaScript reaches each one by the
 * name its getName returns. createViewManagers supplies two view managers, a scroll view manager
 * and a long-image manager.
 */
package com.brirozo.news;

import cn.jiguang.plugins.core.JCoreModule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.brirozo.news.rn_patch_hqw.ReactScrollViewManager;
import com.brirozo.news.view.LongImageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list and new module instances are built on each call, so no module object is
        // shared between two React contexts.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new MyRN(reactContext));
        modules.add(new AudioPlayer(reactContext));
        modules.add(new HttpCacheUtil(reactContext));
        modules.add(new SharedConfigModule(reactContext));
        modules.add(new TestModule(reactContext));
        modules.add(new LogModule(reactContext));
        modules.add(new JCoreModule(reactContext));
        modules.add(new QtAnalyticsModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Arrays.asList returns a fixed-size list, so a caller that tries to add another manager
        // to it gets an exception.
        return Arrays.<ViewManager>asList(
                new ReactScrollViewManager(),
                new LongImageManager()
        );
    }
}
