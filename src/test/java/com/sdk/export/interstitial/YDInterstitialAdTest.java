/*
 * Robolectric tests that load interstitial ads from the stub server, show them in a dialog and
 * check the dialog's content and that a tap counts as a click. Each test uses the load helper,
 * which requires a successful load and a showing dialog before the test goes on.
 */
package com.sdk.export.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class YDInterstitialAdTest {
    private Activity activity;
    /**
     * Filled by the listener. JUnit creates a new test instance for each test, so the list starts
     * empty every time.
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
     * Fails unless the first event is "loaded" and the ad then shows as the latest dialog. The
     * shown ad is returned for tests that need it.
     */
    private YDInterstitialAd load(String sceneId) throws Exception {
        YDInterstitialAd ad = new YDInterstitialAd(activity, sceneId);
        ad.setListener(new YDInterstitialAdListener() {
            @Override public void onLoadSuccess() { seen.add("loaded"); }
            @Override public void onLoadFail(int code, String msg) { seen.add("fail " + code); }
            @Override public void onAdClick() { seen.add("click"); }
            @Override public void onAdShow() { seen.add("show"); }
            @Override public void onAdClose() { }
        });
        ad.loadAd();
        // Reuses the feed test's polling wait, which drains the main looper between checks.
        YDFeedAdTest.waitFor(() -> !seen.isEmpty());
        assertEquals("loaded", seen.get(0));
        ad.show(activity);
        // Showing the dialog is completed by the main-thread work that this runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ad;
    }

    @Test
    public void adxSlotInterstitialLoadsAndShowsInADialog() throws Exception {
        load("3001");
    }

    @Test
    public void mediationSceneShowsTheBaiduInterstitialWithTheHigherEcpm() throws Exception {
        // S3001: Baidu's interstitial (eCPM 100) against the exchange's (price 100, rate 0.5)
        load("S3001");
        // Collects the text in the dialog's whole window, so the ad's text is found wherever it
        // sits in the layout.
        assertTrue(YDFeedAdTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Baidu ad 3101"));
    }

    @Test
    public void aTapOnTheAdxInterstitialIsAClick() throws Exception {
        load("3001");
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Targets the middle of the dialog's window, where the ad content is expected.
        float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, which reaches the ad through
        // normal touch dispatch.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen.toString(), seen.contains("click"));
    }
}
