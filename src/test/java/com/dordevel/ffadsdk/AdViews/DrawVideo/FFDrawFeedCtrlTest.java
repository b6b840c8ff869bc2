package com.dordevel.ffadsdk.AdViews.DrawVideo;

import static com.dordevel.ffadsdk.FFAdTesting.APP_ID;
import static com.dordevel.ffadsdk.FFAdTesting.await;
import static com.dordevel.ffadsdk.FFAdTesting.record;
import static com.dordevel.ffadsdk.FFAdTesting.reported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dordevel.ffadsdk.FFAdTesting;
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FFDrawFeedCtrlTest {

    @Test
    public void drawVideoLoadsShowsAndIsClicked() throws Exception {
        FFAdTesting.initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        List<String> loading = new ArrayList<>();
        List<Object> ads = new ArrayList<>();
        List<String> events = new ArrayList<>();

        new FFDrawFeedCtrl(activity, record(FFDrawFeedListener.class, loading, ads)).requestAd(APP_ID, "ff-draw");
        await(() -> loading.contains("onDrawFeedAdLoad"));
        FFDrawVideoAd ad = (FFDrawVideoAd) ((List<?>) ads.get(0)).get(0);
        assertEquals("Kitchen in five minutes", ad.getTitle());
        assertEquals("看看", ad.getButtonText());

        FrameLayout container = new FrameLayout(activity);
        assertNotNull(ad.getAdView());
        container.addView(ad.getAdView());
        Button button = new Button(activity);
        button.setText(ad.getButtonText());
        container.addView(button);
        activity.setContentView(container);
        ad.registerViewForInteraction(container, List.of(button), new ArrayList<>(), record(FFDrawVideoAd.FFAdInteractionListener.class, events));
        await(() -> events.contains("onAdShow") && reported("/log/imp", "adid=ff-draw"));
        button.performClick();
        await(() -> reported("/log/click", "adid=ff-draw"));
        assertEquals(List.of("onAdShow", "onAdClicked"), events);
    }

    @Test
    public void aPlayerNotYetInitialisedIgnoresItsCommands() {
        FFMediaPlayer player = new FFMediaPlayer();

        player.start();
        player.pause();
        player.getCurrentPosition();
        player.stopAndRelease();
    }
}
