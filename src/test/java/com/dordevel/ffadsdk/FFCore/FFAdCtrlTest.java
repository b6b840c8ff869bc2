/*
 * Two waterfall cases, each with an ad id whose first source, idx 0, does not deliver, so the ad
 * comes from the second source, idx 1. Both tests check that the listener hears only the load and
 * that a request report exists for each index, each with its own code. The second test also
 * measures how long the fallback took.
 */
package com.dordevel.ffadsdk.FFCore;

import static com.dordevel.ffadsdk.FFAdTesting.APP_ID;
import static com.dordevel.ffadsdk.FFAdTesting.await;
import static com.dordevel.ffadsdk.FFAdTesting.record;
import static com.dordevel.ffadsdk.FFAdTesting.reported;
import static com.dordevel.ffadsdk.FFAdTesting.viewText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.dordevel.ffadsdk.AdViews.Banner.FFBannerListener;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerManager;
import com.dordevel.ffadsdk.AdViews.Layout.FFStickVideoExpress;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoListener;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoManager;
import com.dordevel.ffadsdk.FFAdTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The waterfall: when a source fails or takes too long, the next one is tried. */
@RunWith(RobolectricTestRunner.class)
public class FFAdCtrlTest {

    /**
     * The banner's first source fails outright, so the fallback happens without any delay being
     * involved.
     */
    @Test
    public void aFailingSourceFallsToTheNext() throws Exception {
        FFAdTesting.initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        FFBannerManager manager = new FFBannerManager(activity);

        manager.requestAd(activity, APP_ID, "ff-banner-fallback", record(FFBannerListener.class, events));
        // each source's request is reported in parallel in the background
        await(() -> events.contains("onAdReceived") && reported("/log/req", "adid=ff-banner-fallback", "idx=1")
                && reported("/log/req", "adid=ff-banner-fallback", "idx=0"));

        // The failure of the first source must not reach the listener, which hears only the single
        // success.
        assertEquals(List.of("onAdReceived"), events);
        assertTrue(viewText(manager.getBannerView(activity)).contains("Morning paper, delivered"));
        // Source idx 0 is reported with code 21.
        assertTrue("the network's empty slot failed", reported("/log/req", "adid=ff-banner-fallback", "idx=0", "code=21"));
        // Source idx 1 is reported with code 10. This is the source whose text is shown in the
        // banner.
        assertTrue(reported("/log/req", "adid=ff-banner-fallback", "idx=1", "code=10"));
    }

    /**
     * The first source for "ff-stick-slow" gives no usable answer within its time limit, so the
     * second source must be tried.
     */
    @Test
    public void aSourceThatDoesNotAnswerInTimeFallsToTheNext() throws Exception {
        FFAdTesting.initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        List<Object> args = new ArrayList<>();

        // The start time is read from SystemClock, the same clock that await moves forward by 20
        // ms per step, so the elapsed value below counts looper time.
        long asked = SystemClock.uptimeMillis();
        new FFStickVideoManager(activity).requestAd(activity, APP_ID, "ff-stick-slow", record(FFStickVideoListener.class, events, args));
        await(() -> events.contains("onADLoaded") && reported("/log/req", "adid=ff-stick-slow", "idx=1")
                && reported("/log/req", "adid=ff-stick-slow", "idx=0"));

        // At least 1000 ms must have passed, which means the second source was only tried after
        // the first had used up its waiting time.
        assertTrue("the first card, without a picture, had its second to load", SystemClock.uptimeMillis() - asked >= 1000);
        // The slow first source ends with no callback, leaving only the load from the second
        // source.
        assertEquals(List.of("onADLoaded"), events);
        FFStickVideoExpress view = (FFStickVideoExpress) ((List<?>) args.get(0)).get(0);
        assertTrue(viewText(view).contains("Cycling tours by the river"));
        // The timed-out source is reported with code 21, the same code as the failed source in the
        // banner case.
        assertTrue(reported("/log/req", "adid=ff-stick-slow", "idx=0", "code=21"));
        assertTrue(reported("/log/req", "adid=ff-stick-slow", "idx=1", "code=10"));
    }
}
