/*
 * Registers one native module, RNJZModule, and two view managers, one for each of the two native
 * ad views.
 */
package com.example.ad_jz;

import com.example.ad_jz.view.ReactJzAdViewManager;
import com.example.ad_jz.view.ReactJzAdViewManager2;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Registers the AD_JZ module and the ReactJzAdView and ReactJzAdView2 view managers. */
public class RNJZPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The views read the fetched ad, the activity and the init flag through static methods of
        // this module.
        return Collections.<NativeModule>singletonList(new RNJZModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(new ReactJzAdViewManager(), new ReactJzAdViewManager2());
    }
}
