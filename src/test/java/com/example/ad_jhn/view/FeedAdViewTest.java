package com.example.ad_jhn.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.example.ad_jhn.RNJhnAdModule;
import com.example.ad_jhn.RNJhnAdPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.sdk.export.feed.YDFeedAdTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.Collections;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FeedAdViewTest {

    @Test
    public void feedViewFromTheAppsPackagesLoadsAndShowsTheSceneAd() throws Exception {
        ReplacementServer.start();
        RNJhnAdModule.init(RuntimeEnvironment.getApplication());
        assertTrue(RNJhnAdModule.hasInit());
        shadowOf(Looper.getMainLooper()).idle();

        // The package as MainApplication lists it (MainApplication itself is not built yet).
        ReactInstanceManager manager = new ReactInstanceManager(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new RNJhnAdPackage()));
        manager.createReactContextInBackground();
        ReactApplicationContext context = (ReactApplicationContext) manager.getCurrentReactContext();
        ReactJhnFeedAdViewManager viewManager = null;
        for (ViewManager m : manager.getOrCreateViewManagers(context)) {
            if ("ReactJhnFeedAdView".equals(m.getName())) {
                viewManager = (ReactJhnFeedAdViewManager) m;
            }
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemedReactContext themed = new ThemedReactContext(context, activity);
        themed.onHostResume(activity);
        FeedAdView view = viewManager.createView(themed);
        viewManager.setSceneId(view, "S1001");
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(320, 200));
        activity.setContentView(root);

        YDFeedAdTest.waitFor(() -> YDFeedAdTest.texts(view).contains("Weekend rail pass"));
        boolean loadedEvent = false;
        for (ReactContext.JSCall call : context.getJSCalls()) {
            loadedEvent |= call.toString().contains("onAdLoadSuccess");
        }
        assertTrue(context.getJSCalls().toString(), loadedEvent);
    }
}
