package com.sdk.export.banner;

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

@RunWith(RobolectricTestRunner.class)
public class YDBannerAdTest {
    private Activity activity;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        YDAdManager.getInstance().initSdk(RuntimeEnvironment.getApplication(), new YDAdConfig("YOUR_APP_ID"));
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void adxSlotBannerLoadsAndShowsTheAd() throws Exception {
        View[] rendered = new View[1];
        YDBannerAd ad = new YDBannerAd(activity, "2001");
        ad.setListener(new YDBannerAdListener() {
            @Override public void onLoadFail(int code, String msg) { seen.add("fail " + code); }
            @Override public void onLoadSuccess() { seen.add("loaded"); }
            @Override public void onRenderFail(View view) { seen.add("renderFail"); }
            @Override public void onRenderSuccess(View view) { rendered[0] = view; }
            @Override public void onAdClick() { }
            @Override public void onAdShow() { }
            @Override public void onAdClose() { }
        });
        ad.loadAd();
        YDFeedAdTest.waitFor(() -> !seen.isEmpty());
        assertEquals("loaded", seen.get(0));
        ad.render(activity);
        YDFeedAdTest.waitFor(() -> rendered[0] != null);
        assertTrue(YDFeedAdTest.texts(rendered[0]), YDFeedAdTest.texts(rendered[0]).contains("Morning market picks"));
    }
}
