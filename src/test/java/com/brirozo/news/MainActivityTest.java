/*
 * Checks how MainActivity handles launch intents, deep links and configuration changes under
 * Robolectric. A plain launch must finish the activity and request the process be killed. A link
 * with the hqtime scheme delivered through onNewIntent must be kept by getDeepLinkUrl and sent to
 * JavaScript as "DeepLink_launch_event", while other links leave it null. Configuration changes
 * must keep the same activity, broadcast "onConfigurationChanged" and send "ScreenChanged" with
 * the new width in pixels.
 */
package com.brirozo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchStopsAtTheSignatureCheck() {
        // A launcher intent, as the home screen sends one.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).create().get();

        // This build is not signed with the app's certificate: the screen closes and the
        // process is asked to end.
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill request instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void hqtimeLinkIsKeptAndSentToJavaScript() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("hqtime://article/42"))).create();
        // A cold start stops at the signature check, before the link is read.
        assertNull(MainActivity.getDeepLinkUrl());

        // An https link is not kept.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/a")));
        assertNull(MainActivity.getDeepLinkUrl());
        // The same link that create ignored is kept when it arrives as a new intent.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hqtime://article/42")));

        assertEquals("hqtime://article/42", MainActivity.getDeepLinkUrl());
        // The event is read as the last JS call on the singleton application's React context.
        ReactContext ctx = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext();
        List<ReactContext.JSCall> calls = ctx.getJSCalls();
        ReactContext.JSCall last = calls.get(calls.size() - 1);
        assertEquals("DeepLink_launch_event", last.args[0]);
        assertEquals("hqtime://article/42", ((WritableMap) last.args[1]).getString("url"));
    }

    @Test
    public void rotationIsBroadcastAndResizingIsSentToJavaScript() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();

        // SetQualifiers changes the configuration and configurationChange delivers it to the
        // activity.
        RuntimeEnvironment.setQualifiers("land");
        controller.configurationChange();
        // At density 1.0 this gives a width of 900 px; at 2.0, 1800 px.
        RuntimeEnvironment.setQualifiers("w900dp-h400dp");
        controller.configurationChange();

        // The same screen lives on through both changes.
        assertTrue(activity == controller.get());
        // The last broadcast sent by the app must carry the configuration-change action.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("onConfigurationChanged", sent.get(sent.size() - 1).getAction());
        List<ReactContext.JSCall> calls = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getJSCalls();
        ReactContext.JSCall last = calls.get(calls.size() - 1);
        assertEquals("ScreenChanged", last.args[0]);
        // Width in pixels is 900 dp times the density, allowing 1 for rounding; at density 1.5
        // that is 1350.
        assertEquals(900 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density,
                ((WritableMap) last.args[1]).getInt("width"), 1);
    }
}
