/*
 * Loads a stick video card and checks its text. The test attaches the card and renders it, then
 * waits for exposure and the impression report. Once the card's picture has loaded, a click on it
 * must start an activity that carries the card's landing URL.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo;

import static com.dordevel.ffadsdk.FFAdTesting.APP_ID;
import static com.dordevel.ffadsdk.FFAdTesting.await;
import static com.dordevel.ffadsdk.FFAdTesting.reported;
import static com.dordevel.ffadsdk.FFAdTesting.viewText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordevel.ffadsdk.AdViews.Layout.FFStickVideoExpress;
import com.dordevel.ffadsdk.FFAdTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FFStickVideoManagerTest {

    @Test
    public void stickAdLoadsRendersIsSeenAndClicked() throws Exception {
        FFAdTesting.initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        List<String> events = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        FFStickVideoManager manager = new FFStickVideoManager(activity);

        manager.requestAd(activity, APP_ID, "ff-stick", FFAdTesting.record(FFStickVideoListener.class, events, args));
        await(() -> events.contains("onADLoaded"));
        // The first argument of onADLoaded, the first recorded callback, is a list whose first
        // element is the card view.
        FFStickVideoExpress view = (FFStickVideoExpress) ((List<?>) args.get(0)).get(0);
        // The card's text is already present at load time, before the view is attached or
        // rendered.
        assertTrue(viewText(view).contains("Cycling tours by the river"));

        activity.setContentView(view);
        // render is called after the view becomes the content view, and exposure is awaited only
        // after that.
        view.render();
        await(() -> events.contains("onADExposure") && reported("/log/imp", "adid=ff-stick"));
        // The picture is taken to be the card's first child, and the click is made only once its
        // drawable has been set.
        ImageView picture = (ImageView) ((ViewGroup) view).getChildAt(0);
        await(() -> picture.getDrawable() != null);
        picture.performClick();
        // getNextStartedActivity removes the intent it returns, so it reads the single activity
        // that the click started.
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("http://cdn.example/landing/stick-card", opened.getStringExtra("jumpUrl"));
        // No other callbacks may appear, which means rendering this card raises no render callback
        // of its own.
        assertEquals(List.of("onADLoaded", "onADExposure", "onADClicked"), events);
    }
}
