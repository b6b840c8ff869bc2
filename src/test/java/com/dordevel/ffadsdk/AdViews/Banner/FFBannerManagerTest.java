/*
 * Loads a banner for the slot ff-banner through FFBannerManager after FFAdTesting.initSdk, shows
 * it in an activity and clicks it. The listener built by record appends its callback names to
 * events. reported is polled for the request, impression and click logs. The test waits on both
 * before checking the order of callbacks.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

import static com.dordevel.ffadsdk.FFAdTesting.APP_ID;
import static com.dordevel.ffadsdk.FFAdTesting.await;
import static com.dordevel.ffadsdk.FFAdTesting.record;
import static com.dordevel.ffadsdk.FFAdTesting.reported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordevel.ffadsdk.FFAdTesting;
import com.dordevel.ffadsdk.FFCore.R;
import com.dordevel.ffadsdk.ui.activity.FFAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FFBannerManagerTest {

    @Test
    public void bannerLoadsShowsAndItsClickOpensTheLandingPage() throws Exception {
        FFAdTesting.initSdk();
        // The activity is created with window focus, as a screen in the foreground would have.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        List<String> events = new ArrayList<>();
        FFBannerManager manager = new FFBannerManager(activity);

        manager.requestAd(activity, APP_ID, "ff-banner", record(FFBannerListener.class, events));
        // The ad arrives asynchronously, so its view is taken only after onAdReceived.
        await(() -> events.contains("onAdReceived"));

        View banner = manager.getBannerView(activity);
        activity.setContentView(banner);
        assertEquals("Morning paper, delivered", ((TextView) banner.findViewById(R.id.d)).getText().toString());
        // The display callback and both logs are awaited together, since they may arrive in any
        // order.
        await(() -> events.contains("onAdDisplayed") && reported("/log/imp", "adid=ff-banner") && reported("/log/req", "adid=ff-banner"));
        // The request log for this slot must also carry code=10.
        assertTrue(reported("/log/req", "adid=ff-banner", "code=10"));

        banner.findViewById(R.id.b).performClick();
        // The click must start FFAdActivity with the landing page in its jumpUrl extra.
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(FFAdActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://cdn.example/landing/banner-card", opened.getStringExtra("jumpUrl"));
        await(() -> reported("/log/click", "adid=ff-banner"));
        // Once the click log has gone out, the listener has seen exactly these three callbacks, in
        // this order.
        assertEquals(List.of("onAdReceived", "onAdDisplayed", "onAdClicked"), events);
    }
}
