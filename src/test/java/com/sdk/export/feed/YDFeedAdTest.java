/*
 * Robolectric tests that drive the feed ad API against a stub server. Each test starts that
 * server, initializes the SDK, loads an ad for a scene id and waits for the listener's first
 * event. It then renders the ad and checks what the rendered view shows, or clicks it and checks
 * what the SDK sends and starts. SdkAdRoutes.REPORTS and SdkAdRoutes.TRACKED collect what the stub
 * server receives, so tests record the report count before a click and search only the newer
 * entries. The waitFor and texts helpers are public so the other ad tests reuse them.
 */
package com.sdk.export.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sdk.ad.config.AdAppConfigBase;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.csj.CSJAdImpl;
import com.sdk.ad.csj.CsjSdkManager;
import com.sdk.ad.view.webview.DefaultWebViewActivityImpl;
import com.sdk.export.ad.YDAdConfig;
import com.sdk.export.ad.YDAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.ReplacementServer;
import stubs.server.SdkAdRoutes;

@RunWith(RobolectricTestRunner.class)
public class YDFeedAdTest {

    /**
     * Built fresh in setUp, so each test has its own host activity for loading, rendering and
     * starting pages.
     */
    private Activity activity;

    /** What the feed ad told its listener. */
    static class Events implements YDFeedAdListener {
        /**
         * Event names in arrival order. A load failure carries its code, so a failed load shows up
         * as, for example, "fail 4000" in assertion messages.
         */
        final List<String> seen = new ArrayList<>();
        /**
         * Stays null until onRenderSuccess runs, which is what loadAndRender waits on.
         */
        View rendered;

        @Override public void onLoadFail(int code, String msg) { seen.add("fail " + code); }
        @Override public void onLoadSuccess() { seen.add("loaded"); }
        @Override public void onRenderFail(View view) { seen.add("renderFail"); }
        @Override public void onRenderSuccess(View view) { rendered = view; seen.add("rendered"); }
        @Override public void onAdClick() { seen.add("click"); }
        @Override public void onAdShow() { seen.add("show"); }
        @Override public void onAdClose() { seen.add("close"); }
    }

    /**
     * Polls up to 400 times, sleeping 10 ms and then draining the main looper each time, which
     * gives background work at least about 4 seconds. Draining is needed because callbacks posted
     * to the main thread only run when the test idles the looper. The final check repeats the
     * condition so a timeout fails as "timed out".
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Collects the text of every TextView under the view, depth first, each followed by "|". For
     * example, a group holding TextViews "A" and "B" gives "A|B|". A view that is neither a
     * TextView nor a ViewGroup adds nothing.
     */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        YDAdManager.getInstance().initSdk(RuntimeEnvironment.getApplication(), new YDAdConfig("YOUR_APP_ID"));
        // Runs the main-thread work that initialization posted, so it finishes before the activity
        // and the ad are built.
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Fails the test unless the first event is "loaded", and returns only after a view was
     * rendered, so callers can click events.rendered at once. A load failure appears in the
     * assertion as "fail <code>".
     */
    private Events loadAndRender(String sceneId) throws InterruptedException {
        Events events = new Events();
        YDFeedAd ad = new YDFeedAd(activity, sceneId);
        ad.setListener(events);
        ad.loadAd();
        waitFor(() -> !events.seen.isEmpty());
        assertEquals("loaded", events.seen.get(0));
        // Rendering is requested only after the load succeeded.
        ad.render(activity);
        waitFor(() -> events.rendered != null);
        return events;
    }

    @Test
    public void adxSlotFeedShowsTheAdAndAClickReportsAndOpensTheLandingPage() throws Exception {
        Events events = loadAndRender("1001");
        // The collected text doubles as the failure message, so a mismatch shows what was actually
        // drawn.
        assertTrue(texts(events.rendered), texts(events.rendered).contains("Weekend rail pass"));

        // Reports already sent, such as any sent while rendering, come before this index and are
        // skipped in the search below.
        int reports = SdkAdRoutes.REPORTS.size();
        events.rendered.performClick();
        // the click is reported and tracked in the background, maybe after the render's own report
        waitFor(() -> {
            // Reports can still arrive while the condition runs, so the list is copied before
            // taking the part after the snapshot index.
            List<String> sent = new ArrayList<>(SdkAdRoutes.REPORTS);
            return SdkAdRoutes.TRACKED.contains("cls 1001")
                    && sent.subList(reports, sent.size()).stream().anyMatch(r -> r.contains("\"action\":\"click\""));
        });
        assertTrue(events.seen.contains("click"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DefaultWebViewActivityImpl.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDeviceModelWithASpaceStillGetsTheClickReported() throws Exception {
        // The model is changed before initSdk runs again, so the SDK starts up with a device model
        // that contains a space.
        ShadowBuild.setModel("Pixel 5");
        YDAdManager.getInstance().initSdk(RuntimeEnvironment.getApplication(), new YDAdConfig("YOUR_APP_ID"));
        Events events = loadAndRender("1001");
        int reports = SdkAdRoutes.REPORTS.size();
        events.rendered.performClick();
        waitFor(() -> {
            List<String> sent = new ArrayList<>(SdkAdRoutes.REPORTS);
            // Only reports sent after the click count, so a report sent during rendering cannot
            // satisfy the wait.
            return sent.subList(reports, sent.size()).stream().anyMatch(r -> r.contains("\"action\":\"click\""));
        });
    }

    @Test
    public void clickingAnAppAdDownloadsItsPackageAndOpensTheInstallerOnce() throws Exception {
        // Scene 1004 is an app ad, whose click starts a package download instead of a landing
        // page.
        Events events = loadAndRender("1004");
        // the host binds the downloader's service as the manifest declares it
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));
        // The click comes after the service binding is registered, so the downloader can bind when
        // the click starts it.
        events.rendered.performClick();
        // the downloader hands its callbacks to the main thread in 10 ms batches
        waitFor(() -> {
            // idleFor advances the looper clock, so batches scheduled 10 ms ahead are delivered. A
            // plain idle would only run messages that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // All three tracking events for scene 1004 must arrive before the installer is
            // checked.
            return SdkAdRoutes.TRACKED.containsAll(List.of("sdls 1004", "edls 1004", "sils 1004"));
        });
        Thread.sleep(300); // a second opening would follow at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The download service was started with an intent that must resolve to a service the
        // package declares.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(service, 0));
        List<Intent> installers = new ArrayList<>();
        // Drains every started activity and keeps only those with the APK MIME type, so other
        // activities do not affect the count.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if ("application/vnd.android.package-archive".equals(next.getType())) {
                installers.add(next);
            }
        }
        // Exactly one installer screen opened, and "edls 1004" was tracked exactly once for the
        // single download.
        assertEquals(1, installers.size());
        assertEquals(1, SdkAdRoutes.TRACKED.stream().filter("edls 1004"::equals).count());
        // The downloaded file is looked up in the app's external "download_app" folder, by the
        // name at the end of the installer's URI.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("download_app"),
                installers.get(0).getData().getLastPathSegment());
        // The stub server serves a short text body as the package, so the file's content proves
        // the download completed.
        assertEquals("placeholder package 1004.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void closingTheAdxFeedAdTellsTheApp() throws Exception {
        Events events = loadAndRender("1001");
        // The dislike button inside the rendered ad is what closes it.
        events.rendered.findViewById(com.adsdk.sdk.R.id.ad_dislike).performClick();
        // Runs any close handling that was posted to the main thread before the event list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.seen.toString(), events.seen.contains("close"));
    }

    @Test
    public void mediationSceneFeedShowsTheAd() throws Exception {
        // Scene ids starting with "S" are the mediation scenes in these tests, while plain numbers
        // are exchange slots.
        Events events = loadAndRender("S1001");
        assertTrue(texts(events.rendered), texts(events.rendered).contains("Weekend rail pass"));
    }

    @Test
    public void mediationSceneServesTheNetworkAdWithTheHigherEcpm() throws Exception {
        // S1003: the exchange's bid (price 100, rate 0.5) against Kuaishou's ad (eCPM 100).
        Events events = loadAndRender("S1003");
        // The ad's text identifies which source's ad was drawn.
        assertTrue(texts(events.rendered), texts(events.rendered).contains("KS ad 9001"));
    }

    @Test
    public void aCsjFeedLoadWaitingForTheSdkGetsItsStartFailure() {
        // The SDK's start flags are static and shared with every other test in the process, so
        // they are saved here and restored in finally.
        boolean ready = CsjSdkManager.sdkReady, starting = CsjSdkManager.sdkInitializing;
        // With both flags false, the load below has to wait for the SDK to start.
        CsjSdkManager.sdkReady = false;
        CsjSdkManager.sdkInitializing = false;
        try {
            List<String> seen = new ArrayList<>();
            CSJAdImpl csj = new CSJAdImpl();
            // The load is requested before initialize, so it is queued waiting for the start.
            csj.loadFeedExpressAd(new AdSourceConfigBase(1, "887001", 3), new FeedExpressAd.FeedAdLoadListener() {
                @Override public void onFeedAdLoad(FeedExpressAd ad) { seen.add("loaded"); }
                @Override public void onError(int code, String msg) { seen.add("fail " + code); }
            });
            // no app key: the SDK's start fails, and so does every retry
            csj.initialize(RuntimeEnvironment.getApplication(), new AdAppConfigBase("csj", "", "news"), new YDAdConfig("YOUR_APP_ID"));
            // Advancing the clock by a second lets delayed retries run on the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The waiting load gets exactly one failure, code 4000, and no success, even though
            // the start is retried.
            assertEquals("[fail 4000]", seen.toString());
        } finally {
            CsjSdkManager.sdkReady = ready;
            CsjSdkManager.sdkInitializing = starting;
        }
    }

    @Test
    public void emptySceneIdFailsThroughTheListener() throws Exception {
        Events events = new Events();
        // An empty scene id must still be reported through the listener and not thrown.
        YDFeedAd ad = new YDFeedAd(activity, "");
        ad.setListener(events);
        ad.loadAd();
        waitFor(() -> !events.seen.isEmpty());
        // Only the "fail" prefix is checked, so any error code passes.
        assertTrue(events.seen.toString(), events.seen.get(0).startsWith("fail"));
    }
}
