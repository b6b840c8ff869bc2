/*
 * Tests the YD banner ad against the replacement server. Each test runs with the SDK initialized
 * and a fresh activity. loadAndRender loads a banner for slot 2001, requires the first listener
 * event to be a load success, renders it, and returns the view handed to onRenderSuccess. load
 * only registers the listener and waits for the first event. The tests cover the shown ad text,
 * the close callback, a refresh that replaces the rendered child after 5 seconds, an adapter's
 * load error as the sole callback, and an empty exchange answer failing the load.
 */
package com.sdk.export.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.ad.MockedAdSdkImpl;
import com.sdk.ad.base.network.DefaultHttpImpl;
import com.sdk.ad.base.network.HttpProxy;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.base.network.IHttpProxy;
import com.sdk.ad.core.AdBase;
import com.sdk.ad.core.IAdLoadListener;
import com.sdk.ad.single.YDBannerAdImpl;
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

@RunWith(RobolectricTestRunner.class)
public class YDBannerAdTest {
    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        YDAdManager.getInstance().initSdk(RuntimeEnvironment.getApplication(), new YDAdConfig("YOUR_APP_ID"));
        // Runs initialization work posted to the main looper before any banner is created.
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View loadAndRender(YDBannerAd ad) throws Exception {
        // A one-element array lets the anonymous listener hand the rendered view back, since it
        // can only capture effectively final locals.
        View[] rendered = new View[1];
        load(ad, rendered);
        // Only the first event is checked; a failure there stops the test before render is called.
        assertEquals("loaded", seen.get(0));
        ad.render(activity);
        YDFeedAdTest.waitFor(() -> rendered[0] != null);
        return rendered[0];
    }

    private void load(YDBannerAd ad, View[] rendered) throws Exception {
        ad.setListener(new YDBannerAdListener() {
            @Override public void onLoadFail(int code, String msg) { seen.add("fail " + code); }
            @Override public void onLoadSuccess() { seen.add("loaded"); }
            @Override public void onRenderFail(View view) { seen.add("renderFail"); }
            // The rendered view goes into the caller's array, not into seen, so seen holds only
            // load, fail, render-fail and close events.
            @Override public void onRenderSuccess(View view) { rendered[0] = view; }
            @Override public void onAdClick() { }
            @Override public void onAdShow() { }
            @Override public void onAdClose() { seen.add("close"); }
        });
        ad.loadAd();
        // Waits for any first event; the callers decide whether it was a success.
        YDFeedAdTest.waitFor(() -> !seen.isEmpty());
    }

    @Test
    public void adxSlotBannerLoadsAndShowsTheAd() throws Exception {
        View rendered = loadAndRender(new YDBannerAd(activity, "2001"));
        assertTrue(YDFeedAdTest.texts(rendered), YDFeedAdTest.texts(rendered).contains("Morning market picks"));
    }

    @Test
    public void theBannersCloseButtonTellsTheApp() throws Exception {
        View rendered = loadAndRender(new YDBannerAd(activity, "2001"));
        // Clicking the view with this id inside the rendered banner must produce onAdClose.
        rendered.findViewById(com.adsdk.sdk.R.id.l).performClick();
        assertTrue(seen.toString(), seen.contains("close"));
    }

    @Test
    public void aBannerWithARefreshIntervalLoadsItsNextAdAfterIt() throws Exception {
        YDBannerAd ad = new YDBannerAd(activity, "2001");
        ad.setRefreshInterval(5);
        ViewGroup rendered = (ViewGroup) loadAndRender(ad);
        View first = rendered.getChildAt(0);
        // The 5 passed to setRefreshInterval matches 5 seconds of main looper time. Advancing the
        // clock that far lets the reload run, after which the banner's first child must be a new
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        YDFeedAdTest.waitFor(() -> rendered.getChildAt(0) != first);
        assertTrue(YDFeedAdTest.texts(rendered), YDFeedAdTest.texts(rendered).contains("Morning market picks"));
    }

    @Test
    public void aLoadErrorReportedAtOnceIsTheOnlyCallback() {
        // The impl is built directly so its adapter field can be replaced before the request
        // starts.
        YDBannerAdImpl impl = new YDBannerAdImpl(activity, "2001");
        // this adapter answers every load with "not impl" before returning
        impl.mAdImpl = new MockedAdSdkImpl();
        impl.setListener(new IAdLoadListener() {
            @Override public void onLoadSuccess(AdBase adBase) { seen.add("loaded"); }
            @Override public void onLoadFail(AdBase adBase, int code, String msg) { seen.add("fail " + code); }
        });
        impl.startRequest();
        // Six seconds of looper time lets delayed callbacks run too, so a later success or a
        // second failure would show up in the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[fail -1]", seen.toString());
    }

    @Test
    public void anEmptyAnswerFromTheExchangeFailsTheLoadThroughTheListener() throws Exception {
        // The default implementation is a static field, so it is saved here and restored in
        // finally for later tests.
        IHttpProxy http = HttpProxy.sDefaultImpl;
        // the exchange answers 200 with an empty body
        HttpProxy.sDefaultImpl = new DefaultHttpImpl() {
            @Override
            public void httpPostJson(String url, String postParams, IHttpCallback callback, int textType) {
                // Only the /ad/v6 call gets the empty body, posted to the main looper like a
                // normal response; every other call goes to the default implementation.
                if (url.endsWith("/ad/v6")) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(""));
                } else {
                    super.httpPostJson(url, postParams, callback, textType);
                }
            }
        };
        try {
            load(new YDBannerAd(activity, "2001"), new View[1]);
            // Only the first event is checked, and it must be a failure reported through the
            // listener.
            assertTrue(seen.toString(), seen.get(0).startsWith("fail"));
        } finally {
            HttpProxy.sDefaultImpl = http;
        }
    }
}
