/*
 * Robolectric test that loads a self-render native ad from an exchange slot and checks that its
 * title and description are available for the app to draw. The ad is not rendered, so only the
 * load callbacks matter.
 */
package com.sdk.export.selfrender;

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
public class YDNativeAdTest {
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
    public void adxSlotNativeAdLoadsItsDataForTheAppToDraw() throws Exception {
        // Slot 5001 is a self-render ad: the app draws it from the returned data instead of
        // getting a rendered view.
        YDNativeAd ad = new YDNativeAd(activity, "5001");
        ad.setListener(new YDNativeAdListener() {
            @Override public void onLoadSuccess() { seen.add("loaded"); }
            @Override public void onLoadFail(int code, String msg) { seen.add("fail " + code); }
            @Override public void onRenderSuccess(View view) { }
            @Override public void onRenderFail(View view) { }
            @Override public void onAdClick() { }
            @Override public void onAdShow() { }
            @Override public void onAdClose() { }
        });
        ad.loadAd();
        YDFeedAdTest.waitFor(() -> !seen.isEmpty());
        assertEquals("loaded", seen.get(0));
        // Checked after the load succeeded, since the data comes from the load.
        assertTrue(ad.isSelfRender());
        // The title and description are the stub server's values for slot 5001.
        assertEquals("Morning market picks", ad.getNativeAdData().getTitle());
        assertEquals("Fresh fruit and vegetables delivered today", ad.getNativeAdData().getDesc());
    }
}
