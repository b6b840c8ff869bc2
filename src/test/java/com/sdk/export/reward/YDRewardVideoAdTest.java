package com.sdk.export.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sdk.export.ad.YDAdConfig;
import com.sdk.export.ad.YDAdManager;
import com.sdk.export.feed.YDFeedAdTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ReplacementServer;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.ad.yuedong.adx.yuedong.rewardvideo.RewardVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class YDRewardVideoAdTest {
    private Activity activity;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        YDAdManager.getInstance().initSdk(RuntimeEnvironment.getApplication(), new YDAdConfig("YOUR_APP_ID"));
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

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
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RewardVideoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mediationSceneRewardVideoRewardsAndCloses() throws Exception {
        // S2001: the exchange's two slots (rate 0.5) and GroMore's bid lose to GDT's video (eCPM 100)
        load("S2001").show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "reward", "close"), seen);
    }
}
