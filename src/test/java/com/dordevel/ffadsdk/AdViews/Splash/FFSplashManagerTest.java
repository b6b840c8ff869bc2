/*
 * Requests a splash ad into a container that is already on screen and waits until it is displayed.
 * It passes the manager through pause and resume, then clicks the ad. The test checks that the ad
 * closes, clears its text from the container, and reports the click.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import static com.dordevel.ffadsdk.FFAdTesting.APP_ID;
import static com.dordevel.ffadsdk.FFAdTesting.await;
import static com.dordevel.ffadsdk.FFAdTesting.record;
import static com.dordevel.ffadsdk.FFAdTesting.reported;
import static com.dordevel.ffadsdk.FFAdTesting.viewText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dordevel.ffadsdk.FFAdTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FFSplashManagerTest {

    @Test
    public void splashShowsInTheContainerIsClickedAndCloses() throws Exception {
        FFAdTesting.initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container is attached to the activity before the request, so the splash has a live
        // place to draw in.
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        FFSplashManager manager = new FFSplashManager(activity);

        manager.requestAd(APP_ID, "ff-splash", container, record(FFSplashAdListener.class, events));
        await(() -> events.contains("onAdDisplay"));
        // Exactly one text view with that line is in the container, since viewText joins every
        // text view's text with a newline each.
        assertEquals("Sigmob splash sm-splash-01\n", viewText(container));
        // Pause followed by resume must not close the ad or add callbacks, as the event list
        // checked below shows.
        manager.onPause();
        manager.onResume();
        container.getChildAt(0).performClick();
        await(() -> events.contains("onAdClose"));

        assertEquals(List.of("onAdDisplay", "onAdClick", "onAdClose"), events);
        // An empty string means no text view is left in the container after close.
        assertEquals("", viewText(container));
        await(() -> reported("/log/click", "adid=ff-splash"));
    }
}
