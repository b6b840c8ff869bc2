/*
 * Gives React Native one native module, RNJhnAdModule, and one view manager,
 * ReactJhnFeedAdViewManager.
 */
package com.example.ad_jhn;

import com.example.ad_jhn.view.ReactJhnFeedAdViewManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Registers the feed-ad module and the ReactJhnFeedAdView view manager. */
public class RNJhnAdPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module object is made for each React context, but its init flag is static, so all
        // instances share it.
        return Collections.<NativeModule>singletonList(new RNJhnAdModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new ReactJhnFeedAdViewManager());
    }
}
