/*
 * Drives one native express ad end to end under Robolectric. The SDK is started, the manager loads
 * the ad, and the view it hands back is attached to the screen so that it is exposed and reported
 * to the server. A click on that view must start a package-install intent whose content URI
 * resolves to the package bytes. The recorded callbacks must arrive in one exact order.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress;

import static com.dordevel.ffadsdk.FFAdTesting.APP_ID;
import static com.dordevel.ffadsdk.FFAdTesting.await;
import static com.dordevel.ffadsdk.FFAdTesting.reported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.dordevel.ffadsdk.AdViews.Layout.FFNativeExpress;
import com.brirozo.news.ui.HomeTestSupport;
import com.dordevel.ffadsdk.FFAdTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FFNativeExpressManagerTest {

    /**
     * Runs both before and after each test, so the state that
     * HomeTestSupport.forgetFileProviderRoots clears can neither come in from another test nor be
     * left behind for one.
     */
    @Before
    @After
    public void forgetTheFileProviderRoots() throws Exception {
        HomeTestSupport.forgetFileProviderRoots();
    }

    @Test
    public void expressAdLoadsRendersAndItsClickDownloadsTheApp() throws Exception {
        FFAdTesting.initSdk();
        // The window is given focus, as a screen in the foreground has, before the ad view is
        // attached to it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        List<String> events = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        FFNativeExpressManager manager = new FFNativeExpressManager(activity);

        // The recorder proxy appends each callback name to events and every callback argument, in
        // call order, to args.
        manager.requestAd(activity, APP_ID, "ff-express", FFAdTesting.record(FFNativeExpressListener.class, events, args));
        await(() -> events.contains("onADLoaded"));
        ShadowApplication app = shadowOf(activity.getApplication());
        // onADLoaded is the first callback, so args.get(0) is its first argument: a list whose
        // first element is the loaded view.
        FFNativeExpress view = (FFNativeExpress) ((List<?>) args.get(0)).get(0);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view);
        activity.setContentView(root);
        // Exposure can only follow once the view is in the content tree, so the test waits for
        // both the callback and the server's impression report for this ad id.
        await(() -> events.contains("onADExposure") && reported("/log/imp", "adid=ff-express"));
        assertTrue(FFAdTesting.viewText(view).contains("Weather for your town, every hour"));

        view.performClick();
        Intent[] install = new Intent[1];
        // A one-element array lets the lambda store the intent. Peeking does not remove the
        // intent, so each poll sees the same intent once it has been started.
        await(() -> (install[0] = app.peekNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // the installer reads the package through the app's file provider
        assertEquals("content", install[0].getData().getScheme());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver proves that the URI in the intent resolves to the
        // package's bytes, not just that a URI was set.
        try (InputStream apk = activity.getContentResolver().openInputStream(install[0].getData())) {
            assertEquals("placeholder package weather.apk", new String(apk.readAllBytes(), "UTF-8"));
        }
        // This is an exact list compare, so an extra, missing or reordered callback fails the
        // test.
        assertEquals(List.of("onADLoaded", "onRenderSuccess", "onADExposure", "onADClicked"), events);
    }
}
