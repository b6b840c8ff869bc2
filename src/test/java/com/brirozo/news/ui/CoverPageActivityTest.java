/*
 * Tests the launch screen. secondLaunch runs a first launch through to the guide, marks the
 * install as no longer first, waits for the cover ad id to be stored, and then starts a second
 * launch. One test checks that the second launch records exactly one ad impression and moves to
 * HomeTabActivity after the splash. The other checks that the skip button appears with a loaded
 * image and goes home at once.
 */
package com.brirozo.news.ui;

import static com.brirozo.news.ui.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirozo.manager.ADManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.server.CotiRoutes;

@RunWith(RobolectricTestRunner.class)
public class CoverPageActivityTest {

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.setUp();
        // Impressions are cleared so that the counts below include only this test's launches.
        CotiRoutes.impressions.clear();
    }

    /** The first launch learns the cover's ad place and shows the guide; the next launch. */
    private CoverPageActivity secondLaunch() throws Exception {
        CoverPageActivity first = Robolectric.buildActivity(CoverPageActivity.class).setup().get();
        // Idling for DELAY_LOAD_TIME runs the delayed step that starts the guide on a first
        // launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CoverPageActivity.DELAY_LOAD_TIME));
        assertEquals(GuidePageActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // Marking the first install as done lets the next launch skip the guide and show the cover
        // ad.
        SystemManager.setFirstInstall(first);
        // the first launch's request saves the cover's ad place in the background; the next reads it at once
        waitFor(() -> !ADManager.getInstance().getCoverAdId().isEmpty());
        return Robolectric.buildActivity(CoverPageActivity.class).setup().get();
    }

    @Test
    public void firstLaunchShowsTheGuideAndTheNextReachesHomeWhenTheSplashEnds() throws Exception {
        CoverPageActivity second = secondLaunch();
        waitFor(second::isFinishing);
        // the impression goes to the ad server in the background
        waitFor(() -> !CotiRoutes.impressions.isEmpty());
        // The launch must send exactly one impression, not one per retry or per view.
        assertEquals(1, CotiRoutes.impressions.size());
        assertEquals(HomeTabActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSplashAdShowsWithASkipButtonThatGoesHome() throws Exception {
        CoverPageActivity second = secondLaunch();
        View skip = second.findViewById(R.id.skip_ad);
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        // The ad image sits inside the first child of ad_parent. A non-null drawable shows the
        // image actually loaded.
        ViewGroup splash = (ViewGroup) ((ViewGroup) second.findViewById(R.id.ad_parent)).getChildAt(0);
        assertNotNull(((ImageView) ((ViewGroup) splash.getChildAt(0)).getChildAt(0)).getDrawable());
        // the impression goes to the ad server in the background
        waitFor(() -> !CotiRoutes.impressions.isEmpty());
        // Only the impression's prefix is checked, not its full value.
        assertTrue(CotiRoutes.impressions.get(0).startsWith("pos2-"));
        // Skip finishes the screen at once and starts home without waiting for the splash to end.
        skip.performClick();
        assertTrue(second.isFinishing());
        assertEquals(HomeTabActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
