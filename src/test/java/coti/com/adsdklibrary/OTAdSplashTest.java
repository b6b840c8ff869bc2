/*
 * Robolectric tests for the splash ad view against the stub server. Each test places a new splash
 * in a fresh parent layout, waits for the callback events and checks the image, impression and
 * tracking calls, or the page opened by a click. The callback events are collected in order, so
 * assertions on the whole list also check that no unexpected event came.
 */
package coti.com.adsdklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.CotiRoutes;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class OTAdSplashTest {

    /**
     * Callbacks may come from background threads, hence a thread-safe list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final OTAdCallback callback = new OTAdCallback() {
        public void onSuccess() { events.add("success"); }
        public void onError(String text) { events.add("error " + text); }
        public void onClick() { events.add("click"); }
        public void onTime() { events.add("time"); }
    };
    private Activity activity;

    /**
     * Unlike the feed test's helper, this one advances the looper clock by 16 ms before each 10 ms
     * sleep, so delayed main-thread work such as the splash countdown can fire. It gives up after
     * 500 rounds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The splash is added to a parent that is the activity's content view, so it is attached to a
     * window when it loads.
     */
    private OTAdSplash showSplash(String adSpaceId) {
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        OTAdSplash splash = new OTAdSplash(activity, adSpaceId, callback);
        parent.addView(splash);
        return splash;
    }

    @Test
    public void splashShowsItsImageReportsTheImpressionAndEnds() throws Exception {
        OTAdSplash splash = showSplash("7");
        waitFor(() -> events.contains("time"));
        // The load succeeded and the countdown ended, in that order and with no click.
        assertEquals(List.of("success", "time"), events);
        assertNotNull(splash.imageView.getDrawable());
        // adCache is keyed by ad space id, and the cached ad's token identifies this impression.
        String token = splash.adCache.get("7").getToken();
        // the impression and the two tracking calls go out in parallel in the background
        waitFor(() -> CotiRoutes.impressions.contains(token)
                && CotiRoutes.tracking.containsAll(List.of("1:" + token, "2:" + token)));
    }

    @Test
    public void clickOpensTheAdPageAndStopsTheTimer() throws Exception {
        OTAdSplash splash = showSplash("8");
        waitFor(() -> events.contains("success"));
        splash.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The click URL carries the ad's token followed by further parameters.
        assertTrue(opened.getDataString().startsWith("http://ads.example/pub/click?token=" + splash.adCache.get("8").getToken() + "&"));
        // Gives the countdown time to run out, so a timer that was still running would add a
        // "time" event.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        // The list must end with the click and no "time", which shows the click stopped the timer.
        assertEquals(List.of("success", "click"), events);
    }
}
