/*
 * Covers the draw-video feed ad and FFMediaPlayer. The first test loads one FFDrawVideoAd for the
 * slot ff-draw and places its view and a button in a container. It registers the button as
 * clickable and checks the show and click callbacks and their logs. The other two tests use
 * FFMediaPlayer directly. Commands sent before init must not throw. Calling stopAndRelease and
 * then destroy while the player's worker is still preparing must still bring the shadow player to
 * its END state.
 */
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
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FFDrawFeedCtrlTest {

    @Test
    public void drawVideoLoadsShowsAndIsClicked() throws Exception {
        FFAdTesting.initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        List<String> loading = new ArrayList<>();
        List<Object> ads = new ArrayList<>();
        List<String> events = new ArrayList<>();

        // record writes the load listener's callback names to loading and its arguments to ads, so
        // ads.get(0) is the list of loaded ads.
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
        // The button is passed as the only clickable view, and the other list is left empty.
        ad.registerViewForInteraction(container, List.of(button), new ArrayList<>(), record(FFDrawVideoAd.FFAdInteractionListener.class, events));
        // The show callback and the impression log are awaited together once the view is attached.
        await(() -> events.contains("onAdShow") && reported("/log/imp", "adid=ff-draw"));
        button.performClick();
        await(() -> reported("/log/click", "adid=ff-draw"));
        assertEquals(List.of("onAdShow", "onAdClicked"), events);
    }

    @Test
    public void aPlayerNotYetInitialisedIgnoresItsCommands() {
        // init is never called, so these four commands run with no media player behind them; the
        // test passes if none of them throws.
        FFMediaPlayer player = new FFMediaPlayer();

        player.start();
        player.pause();
        player.getCurrentPosition();
        player.stopAndRelease();
    }

    @Test
    public void aStopSentJustBeforeDestroyStillReleasesThePlayer() throws Exception {
        String path = "http://cdn.example/video/draw-card.mp4";
        // Media info for the path lets the shadow player prepare a 15 s clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(15000, 0));
        List<ShadowMediaPlayer> created = new CopyOnWriteArrayList<>();
        // Captures the shadow of the MediaPlayer created inside FFMediaPlayer, whose state is
        // checked at the end.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created.add(shadow));
        // preparing signals that the worker has reached onPrepared; destroyed keeps it there until
        // destroy has been called.
        CountDownLatch preparing = new CountDownLatch(1);
        CountDownLatch destroyed = new CountDownLatch(1);
        FFMediaPlayer player = new FFMediaPlayer();
        // the worker is held inside prepare until destroy has run
        player.setMediaPlayerListener((FFMediaPlayerListener) Proxy.newProxyInstance(FFMediaPlayerListener.class.getClassLoader(),
                new Class<?>[]{FFMediaPlayerListener.class}, (proxy, method, args) -> {
                    // Only onPrepared blocks; every other callback returns at once.
                    if (method.getName().equals("onPrepared")) {
                        preparing.countDown();
                        destroyed.await();
                    }
                    return null;
                }));

        player.init(path, null);
        // Waits at most 5 s for preparation to begin.
        preparing.await(5, TimeUnit.SECONDS);
        // Stop and destroy both run while the worker is held, the overlap this test is about.
        player.stopAndRelease();
        player.destroy();
        // Releasing the latch lets the worker return from onPrepared; the loop then waits up to
        // 100 × 20 ms = 2 s for the player to reach END.
        destroyed.countDown();
        for (int i = 0; i < 100 && created.get(0).getState() != ShadowMediaPlayer.State.END; i++) Thread.sleep(20);

        assertEquals(ShadowMediaPlayer.State.END, created.get(0).getState());
    }
}
