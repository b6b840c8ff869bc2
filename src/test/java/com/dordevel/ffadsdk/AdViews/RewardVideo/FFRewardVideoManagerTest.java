/*
 * Loads a reward video with an orientation-bearing slot, waits until it is cached, and then shows
 * it. The test clicks the first content child of the dialog that the show opens, then dismisses
 * that dialog. It checks the full ordered callback sequence and waits for the click report to
 * reach the server.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

import static com.dordevel.ffadsdk.FFAdTesting.APP_ID;
import static com.dordevel.ffadsdk.FFAdTesting.await;
import static com.dordevel.ffadsdk.FFAdTesting.record;
import static com.dordevel.ffadsdk.FFAdTesting.reported;
import static org.junit.Assert.assertEquals;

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
public class FFRewardVideoManagerTest {

    @Test
    public void rewardVideoLoadsPlaysRewardsAndCloses() throws Exception {
        FFAdTesting.initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        FFRewardVideoManager manager = new FFRewardVideoManager(activity);
        FFAdSlot slot = new FFAdSlot.Builder().setOrientation(1).build();

        manager.requestAd(activity, APP_ID, "ff-reward", slot, record(FFRewardVideoListener.class, events));
        // showAd is called only after caching is reported, so the dialog has a video to show.
        await(() -> events.contains("onVideoCached"));
        manager.showAd(activity);
        // The latest dialog is the one showAd opened. Its content's first child is the view that
        // receives the click.
        Dialog video = ShadowDialog.getLatestDialog();
        ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0).performClick();
        video.dismiss();
        // The click report is sent in the background, so it is awaited rather than checked at
        // once.
        await(() -> reported("/log/click", "adid=ff-reward"));

        // The assertion compares the complete sequence from the dismissed dialog, including
        // completion, reward and close after the click.
        assertEquals(List.of("onADLoad", "onVideoCached", "onADExpose", "onADClick", "onVideoComplete", "onReward", "onADClose"), events);
    }
}
