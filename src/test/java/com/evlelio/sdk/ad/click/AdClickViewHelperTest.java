/*
 * Loads a demo banner, clicks its picture, and follows the ad page until the click report reaches
 * the server. The first test runs the started browser activity itself and finishes the page load
 * by hand. The second test removes the browser activities from the package manager, so the SDK
 * opens an in-window AdClickWebView instead. That view must then send the same click report.
 */
package com.evlelio.sdk.ad.click;

import static com.evlelio.sdk.Screens.find;
import static com.evlelio.sdk.Screens.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.evlelio.FtSdkAndroid4.TestSingleBanner;
import com.evlelio.sdk.ad.view.AdBannerView;
import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.base.sys.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.EvlelioRoutes;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AdClickViewHelperTest {

    @Test
    public void aClickOnTheBannerOpensTheAdPageInTheSdkBrowserAndReportsTheClick() throws Exception {
        ReplacementServer.start();
        // The controller is kept so the screen can be taken through pause, stop and destroy at the
        // end.
        ActivityController<TestSingleBanner> demoScreen = Robolectric.buildActivity(TestSingleBanner.class, new Intent().putExtra("pid", "68")).setup();
        TestSingleBanner demo = demoScreen.get();
        // The picture is the banner's child 1, and it is made visible only once the ad has loaded.
        ImageView picture = (ImageView) find(demo.getWindow().getDecorView(), AdBannerView.class).getChildAt(1);
        waitFor(() -> picture.getVisibility() == View.VISIBLE);

        picture.performClick();
        Intent opened = shadowOf(demo).getNextStartedActivity();
        // The started component is loaded as a class and must extend BaseActivity, or asSubclass
        // throws.
        Class<? extends BaseActivity> screen = Class.forName(opened.getComponent().getClassName()).asSubclass(BaseActivity.class);
        // The intent is passed on as started, so the browser screen gets the same extras as the
        // click gave it.
        BaseActivity browser = Robolectric.buildActivity(screen, opened).setup().get();
        waitFor(() -> find(browser.getWindow().getDecorView(), WebView.class) != null);
        WebView web = find(browser.getWindow().getDecorView(), WebView.class);
        assertNotNull(web);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page path must be "page/68-" followed by "2-" and a run of digits, the same "68-2-"
        // key that the click report uses below.
        assertTrue(page, page.matches("http://adsdk\\.evlelio\\.example/page/68-2-\\d+"));

        // The WebView does not finish loading pages on its own here, so the test calls the
        // client's onPageFinished itself before it waits for the click report.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        waitFor(() -> EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/click/68-2-")));
        assertTrue(EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/click/68-2-") && r.contains("publisherid=68")));
        // The demo screen is taken through its lifecycle to the end, so its work does not carry on
        // after the test.
        demoScreen.pause().stop().destroy();
    }

    @Test
    public void withoutTheBrowserScreenTheInAppBrowserReportsTheClick() throws Exception {
        ReplacementServer.start();
        ActivityController<TestSingleBanner> demoScreen = Robolectric.buildActivity(TestSingleBanner.class, new Intent().putExtra("pid", "70")).setup();
        TestSingleBanner demo = demoScreen.get();
        // Once these components are removed, the browser screen cannot be resolved, and the click
        // has to be handled inside the demo's own window.
        shadowOf(demo.getPackageManager()).removeActivity(new ComponentName(demo, BaseActivity.class));
        // Config.newActivityClass can be null, so the extra removal is only done when a class has
        // been set.
        if (Config.newActivityClass != null) {
            shadowOf(demo.getPackageManager()).removeActivity(new ComponentName(demo, Config.newActivityClass));
        }
        ImageView picture = (ImageView) find(demo.getWindow().getDecorView(), AdBannerView.class).getChildAt(1);
        waitFor(() -> picture.getVisibility() == View.VISIBLE);

        picture.performClick();
        waitFor(() -> find(demo.getWindow().getDecorView(), AdClickWebView.class) != null);
        // The WebView is searched for inside the AdClickWebView, so a different WebView in the
        // window cannot be picked by mistake.
        WebView web = find(find(demo.getWindow().getDecorView(), AdClickWebView.class), WebView.class);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitFor(() -> EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/click/70-2-")));
        assertTrue(EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/click/70-2-") && r.contains("publisherid=70")));
        demoScreen.pause().stop().destroy();
    }
}
