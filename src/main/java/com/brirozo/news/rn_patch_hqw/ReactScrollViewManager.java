/*
 * Registers under the name RCTScrollView, which React Native's JavaScript uses for its scroll
 * view, and creates a plain Android ScrollView for each instance.
 */
package com.brirozo.news.rn_patch_hqw;

import android.widget.ScrollView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * The app's own manager for JavaScript's vertical scroll view.
 */
public class ReactScrollViewManager extends ViewGroupManager<ScrollView> {

    @Override
    public String getName() {
        return "RCTScrollView";
    }

    @Override
    protected ScrollView createViewInstance(ThemedReactContext reactContext) {
        return new ScrollView(reactContext);
    }
}
