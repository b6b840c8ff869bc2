/*
 * Loads and caches a full-screen video ad for the slot ff-fullscreen, then shows it in a dialog.
 * The test clicks the dialog's first content view and dismisses the dialog. It then checks the
 * loading and playing callbacks in order, along with the click and impression logs.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

import static com.dordevel.ffadsdk.FFAdTesting.APP_ID;
import static com.dordevel.ffadsdk.FFAdTesting.await;
import static com.dordevel.ffadsdk.FFAdTesting.record;
import static com.dordevel.ffadsdk.FFAdTesting.reported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.FFAdTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FFFullScreenManagerTest {

    @Test
    public void fullScreenVideoLoadsPlaysAndCloses() throws Exception {
        FFAdTesting.initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> loading = new ArrayList<>();
        List<String> playing = new ArrayList<>();
        FFFullScreenManager manager = new FFFullScreenManager(activity);

        manager.requestAd(activity, APP_ID, "ff-fullscreen", record(FFFullScreenListener.class, loading));
        // showAd is called only once the video has been cached.
        await(() -> loading.contains("onFullScreenVideoCached"));
        manager.showAd(activity, record(FFFullScreenVideoAd.ScreenVideoAdInteractionListener.class, playing));
        // The ad is shown as a dialog, and its first content child is the view that gets clicked.
        Dialog video = ShadowDialog.getLatestDialog();
        ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Dismissing the dialog ends the sequence with onAdClose.
        video.dismiss();
        // the impression and the click are reported in parallel in the background
        await(() -> reported("/log/click", "adid=ff-fullscreen") && reported("/log/imp", "adid=ff-fullscreen"));

        // Loading reports the load and then the cached video, in that order.
        assertEquals(List.of("onFullScreenVideoAdLoad", "onFullScreenVideoCached"), loading);
        // The video's completion is expected after the bar click and before the close.
        assertEquals(List.of("onAdShow", "onAdVideoBarClick", "onVideoComplete", "onAdClose"), playing);
        assertTrue(reported("/log/imp", "adid=ff-fullscreen"));
    }
}
