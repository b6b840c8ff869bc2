/*
 * Builds a React Native feed ad view through the app's own view manager and checks it loads the ad
 * for scene S1001. The ad module is initialized and the React context created. The manager named
 * ReactJhnFeedAdView is picked out, and its view is placed in a 320 by 200 frame inside a resumed
 * activity. The test waits for the ad's text, then requires an onAdLoadSuccess JS call and a node
 * size for React tag 11 with width 320 and a positive height.
 */
package com.example.ad_jhn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.brirozo.news.MainApplication;
import com.example.ad_jhn.RNJhnAdModule;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.sdk.export.feed.YDFeedAdTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FeedAdViewTest {

    @Test
    public void feedViewFromTheAppsPackagesLoadsAndShowsTheSceneAd() throws Exception {
        ReplacementServer.start();
        RNJhnAdModule.init(RuntimeEnvironment.getApplication());
        assertTrue(RNJhnAdModule.hasInit());
        // Runs anything the ad module's init posted to the main looper before React is started.
        shadowOf(Looper.getMainLooper()).idle();

        ReactInstanceManager manager = ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager();
        manager.createReactContextInBackground();
        ReactApplicationContext context = (ReactApplicationContext) manager.getCurrentReactContext();
        ReactJhnFeedAdViewManager viewManager = null;
        // The manager is chosen by its React name. If none matches, viewManager stays null and
        // createView throws a NullPointerException.
        for (ViewManager m : manager.getOrCreateViewManagers(context)) {
            if ("ReactJhnFeedAdView".equals(m.getName())) {
                viewManager = (ReactJhnFeedAdViewManager) m;
            }
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemedReactContext themed = new ThemedReactContext(context, activity);
        // The themed context is resumed with the activity, so the view has a resumed host when it
        // starts loading.
        themed.onHostResume(activity);
        FeedAdView view = viewManager.createView(themed);
        // This id must equal the tag passed to getNodeSize below, or the size lookups find no
        // node.
        view.setId(11); // the view's React tag
        viewManager.setSceneId(view, "S1001");
        FrameLayout root = new FrameLayout(activity);
        // The 320 here is the width expected in the node size. The 200 height is not checked; only
        // a positive measured height is.
        root.addView(view, new FrameLayout.LayoutParams(320, 200));
        activity.setContentView(root);

        YDFeedAdTest.waitFor(() -> YDFeedAdTest.texts(view).contains("Weekend rail pass"));
        boolean loadedEvent = false;
        // Each JS call is matched by its string form, and any one containing onAdLoadSuccess is
        // enough. The failure message lists all the calls.
        for (ReactContext.JSCall call : context.getJSCalls()) {
            loadedEvent |= call.toString().contains("onAdLoadSuccess");
        }
        assertTrue(context.getJSCalls().toString(), loadedEvent);
        // The ad's measured height reaches the React node, at the view's width.
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        // Index 0 of the node size is the width and index 1 the height. The wait ends only once a
        // positive height has reached the node.
        YDFeedAdTest.waitFor(() -> uiManager.getNodeSize(11) != null && uiManager.getNodeSize(11)[1] > 0);
        assertEquals(320, uiManager.getNodeSize(11)[0]);
        assertTrue(uiManager.getNodeSize(11)[1] > 0);
    }
}
