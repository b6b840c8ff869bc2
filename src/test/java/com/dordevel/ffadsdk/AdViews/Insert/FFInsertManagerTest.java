/*
 * Tests FFInsertManager's interstitials for four slots. A plain one is shown in a dialog, clicked
 * and closed. A second reports its close when dismissed without a click. A brand one reports its
 * display at showAd rather than at load. The fourth case is a request made before the SDK is
 * started. load does the shared setup: it starts the SDK, requests the slot and waits for
 * onAdReceived.
 */
package com.dordevel.ffadsdk.AdViews.Insert;

import static com.dordevel.ffadsdk.FFAdTesting.APP_ID;
import static com.dordevel.ffadsdk.FFAdTesting.await;
import static com.dordevel.ffadsdk.FFAdTesting.record;
import static com.dordevel.ffadsdk.FFAdTesting.reported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dordevel.ffadsdk.FFAdInitConfig;
import com.dordevel.ffadsdk.FFAdTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FFInsertManagerTest {

    /** Starts the SDK and loads the slot's interstitial for the screen; returns its manager. */
    private static FFInsertManager load(Activity activity, String slot, List<String> events) throws Exception {
        // initSdk runs on every load, so the SDK is ready unless a test resets it afterwards.
        FFAdTesting.initSdk();
        FFInsertManager manager = new FFInsertManager(activity);
        manager.requestAd(activity, APP_ID, slot, record(FFInsertListener.class, events));
        // Returns only after the ad is received, so callers may call showAd at once.
        await(() -> events.contains("onAdReceived"));
        return manager;
    }

    @Test
    public void interstitialLoadsShowsIsClickedAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        load(activity, "ff-insert", events).showAd(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The shown view is the dialog's first content child, a TextView; both its text and a
        // click on it are checked.
        TextView shown = (TextView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("GDT interstitial gdt-insert-01", shown.getText().toString());
        shown.performClick();
        // Dismissing after the click adds onAdClosed as the last event.
        dialog.dismiss();
        // the impression and the click are reported in parallel in the background
        await(() -> reported("/log/click", "adid=ff-insert") && reported("/log/imp", "adid=ff-insert"));

        assertEquals(List.of("onAdReceived", "onAdDisplayed", "onAdClicked", "onAdClosed"), events);
        assertTrue(reported("/log/imp", "adid=ff-insert"));
    }

    @Test
    public void aBaiduInterstitialReportsItsCloseWhenDismissed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        load(activity, "ff-insert-baidu", events).showAd(activity);
        // Dismissing without a click must still report the close; onAdClicked never appears.
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> events.contains("onAdClosed"));

        assertEquals(List.of("onAdReceived", "onAdDisplayed", "onAdClosed"), events);
    }

    @Test
    public void aBrandInterstitialIsDisplayedWhenShownNotWhenLoaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        FFInsertManager manager = load(activity, "ff-insert-brand", events);
        // Right after loading only onAdReceived is recorded; onAdDisplayed and the impression log
        // wait for showAd.
        assertEquals(List.of("onAdReceived"), events);

        manager.showAd(activity);
        await(() -> reported("/log/imp", "adid=ff-insert-brand"));
        assertEquals(List.of("onAdReceived", "onAdDisplayed"), events);
    }

    @Test
    public void aRequestBeforeInitFailsToItsListenerAndTheNextRequestLoads() throws Exception {
        // the SDK not yet started, as in a new process, whichever test ran before
        Field isInit = FFAdInitConfig.class.getDeclaredField("isInit");
        // isInit is static, so reflection sets it back to false and the first request finds the
        // SDK not started.
        isInit.setAccessible(true);
        isInit.setBoolean(null, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failed = new ArrayList<>();
        List<String> events = new ArrayList<>();
        FFInsertManager manager = new FFInsertManager(activity);

        // This listener must get exactly one onAdFailedReceived call, recorded as the name
        // followed by a space and its details.
        manager.requestAd(activity, APP_ID, "ff-insert", record(FFInsertListener.class, failed));
        FFAdTesting.initSdk();
        // After initSdk, a second request on the same manager loads normally, and its own listener
        // sees only onAdReceived.
        manager.requestAd(activity, APP_ID, "ff-insert", record(FFInsertListener.class, events));
        await(() -> events.contains("onAdReceived"));

        assertEquals(1, failed.size());
        // The entry doubles as the assertion message, so a failure shows what was recorded.
        assertTrue(failed.get(0), failed.get(0).startsWith("onAdFailedReceived "));
        assertEquals(List.of("onAdReceived"), events);
    }
}
