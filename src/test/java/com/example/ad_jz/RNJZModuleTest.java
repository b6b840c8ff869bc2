/*
 * Runs the JZ native ad path the way JavaScript drives it. The host activity is created, the
 * third-party libraries are started through MyRN, and the test waits until isSupportPlatform("21")
 * turns false. requestAd must then resolve with true. Each view manager whose name starts with
 * ReactJzAdView creates a view and requests an ad, and the one that has a showAd command also
 * shows it once loaded. Both views must show the ad text, and clicking each must add two
 * impression and two click reports in total.
 */
package com.example.ad_jz;

import static com.dordevel.ffadsdk.FFAdTesting.await;
import static com.dordevel.ffadsdk.FFAdTesting.viewText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brirozo.news.MainActivity;
import com.brirozo.news.MainApplication;
import com.brirozo.news.MyRN;
import com.dordevel.ffadsdk.FFAdInitConfig;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.FfadRoutes;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class RNJZModuleTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void nativeAdAskedByJavaScriptShowsInBothViewsWithItsReports() throws Exception {
        ReplacementServer.start();
        // REPORTS is static and shared by every test in the JVM, so baselines are taken first and
        // later counts are compared against them.
        long imps = count("/log/imp?"), clicks = count("/log/click?");
        // Android creates the host activity: it stops at the signature check, having handed itself to AD_JZ.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        ReactInstanceManager host = ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager();
        ReactApplicationContext context = (ReactApplicationContext) host.getCurrentReactContext();
        // After consent JavaScript starts the third-party libraries, the JZ SDK among them.
        context.getNativeModule(MyRN.class).initThirdpartyLibs();
        // Initialization finishes off the test thread, so the poll waits for its effect on
        // FFAdInitConfig before the ad is requested.
        await(() -> !FFAdInitConfig.isSupportPlatform("21"));
        List<String> settled = new ArrayList<>();

        // The promise records each outcome as text; exactly one settlement is awaited, and it must
        // be a resolve with [true].
        context.getNativeModule(RNJZModule.class).requestAd(new PromiseImpl(args -> settled.add("resolve " + Arrays.toString(args)),
                args -> settled.add("reject " + Arrays.toString(args))));
        await(() -> settled.size() == 1);
        assertEquals("resolve [true]", settled.get(0));

        List<View> views = new ArrayList<>();
        for (ViewManager m : host.getOrCreateViewManagers(context)) {
            // Only managers whose React name starts with ReactJzAdView are used; exactly two must
            // match.
            if (!m.getName().startsWith("ReactJzAdView")) continue;
            View view = m.createView(new ThemedReactContext(context, activity));
            // Commands are sent by the id each manager maps the command name to, unboxed to int.
            m.receiveCommand(view, (int) m.getCommandsMap().get("requestAd"), null);
            // A manager with a showAd command waits for the JzAdEvent2 loaded event first, so the
            // show follows a finished load.
            if (m.getCommandsMap().containsKey("showAd")) {
                await(() -> context.getJSCalls().toString().contains("JzAdEvent2, {type=loaded}"));
                m.receiveCommand(view, (int) m.getCommandsMap().get("showAd"), null);
            }
            views.add(view);
        }
        assertEquals(2, views.size());
        for (View view : views) {
            // The newline is part of the expected text, so title and description must appear as
            // consecutive lines in the view's text.
            assertTrue(viewText(view).contains("Reading glasses for the evening news\nThin frames, sharp print"));
            view.performClick();
        }
        // Each of the two views must add one impression and one click report for the slot.
        await(() -> count("/log/imp?") == imps + 2 && count("/log/click?") == clicks + 2);
        assertEquals(imps + 2, count("/log/imp?"));
        assertEquals(clicks + 2, count("/log/click?"));
    }

    /**
     * Counts reports for adid=YOUR_AD_SLOT_ID whose path starts with the given prefix. The list's
     * lock is held while streaming, so appends from server threads cannot run during the count.
     */
    private static long count(String path) {
        synchronized (FfadRoutes.REPORTS) {
            return FfadRoutes.REPORTS.stream().filter(r -> r.startsWith(path) && r.contains("adid=YOUR_AD_SLOT_ID")).count();
        }
    }
}
