/*
 * Robolectric tests that load reward video ads from the stub server and check what showing them
 * does. An exchange slot opens the SDK's player activity, and a mediation scene goes straight to
 * reward and close. The end-page test builds that player from the started intent, ends its video,
 * taps the close button and expects the reward and the close to reach the listener in order.
 */
package com.sdk.export.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.sdk.export.ad.YDAdConfig;
import com.sdk.export.ad.YDAdManager;
import com.sdk.export.feed.YDFeedAdTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ReplacementServer;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.ad.yuedong.adx.yuedong.rewardvideo.RewardVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class YDRewardVideoAdTest {
    private Activity activity;
    /**
     * Only load, fail, reward and close are recorded, so assertions on the whole list check both
     * their order and that nothing else arrived.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        YDAdManager.getInstance().initSdk(RuntimeEnvironment.getApplication(), new YDAdConfig("YOUR_APP_ID"));
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Only loads the ad. Each test calls show itself, so it can inspect what showing starts.
     */
    private YDRewardVideoAd load(String sceneId) throws Exception {
        YDRewardVideoAd ad = new YDRewardVideoAd(activity, sceneId);
        ad.setListener(new YDRewardVideoAdListener() {
            @Override public void onLoadSuccess() { seen.add("loaded"); }
            @Override public void onLoadFail(int code, String msg) { seen.add("fail " + code); }
            @Override public void onAdClick() { }
            @Override public void onAdShow() { }
            @Override public void onVideoComplete() { }
            @Override public void onAdClose() { seen.add("close"); }
            @Override public void onReward(Bundle bundle) { seen.add("reward"); }
        });
        ad.loadAd();
        YDFeedAdTest.waitFor(() -> !seen.isEmpty());
        assertEquals("loaded", seen.get(0));
        return ad;
    }

    @Test
    public void adxSlotRewardVideoLoadsAndOpensItsPlayer() throws Exception {
        load("4001").show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The player is started from the host activity, so the next started activity is read from
        // that activity's shadow.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RewardVideoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mediationSceneRewardVideoRewardsAndCloses() throws Exception {
        // S2001: the exchange's two slots (rate 0.5) and GroMore's bid lose to GDT's video (eCPM 100)
        load("S2001").show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The reward must come before the close, with nothing in between.
        assertEquals(List.of("loaded", "reward", "close"), seen);
    }

    @Test
    public void theEndPageKeepsACloseButtonThatCloses() throws Exception {
        load("4001").show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The player is built from the intent that show started, so it receives the same extras as
        // a real launch.
        Activity player = Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup video = player.findViewById(com.adsdk.sdk.R.id.video_container);
        View close = player.findViewById(com.adsdk.sdk.R.id.close_btn);
        // the polls hide the close button until the 15 s to watch; the video ends before a poll has seen them
        close.setVisibility(View.GONE);
        // The first child of the video container is the VideoView, and calling its completion
        // listener ends the video without playing it.
        shadowOf((VideoView) video.getChildAt(0)).getOnCompletionListener().onCompletion(null);
        // Gives the end page 100 ms of looper time to update its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        close.getLocationInWindow(at);
        // The centre of the close button, in the window coordinates that touch events on the decor
        // view use.
        float x = at[0] + close.getWidth() / 2f, y = at[1] + close.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The tap goes through the window so hit testing must find the button, which proves it is
        // visible and on top.
        player.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        player.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Closing from the end page must report the reward first and then the close.
        assertEquals(List.of("loaded", "reward", "close"), seen);
    }
}
