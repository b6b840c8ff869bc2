/*
 * Starts the demo's full-screen start-up screen with publisher id 67 and waits for the full-screen
 * ad view to load its picture. It then checks the show report and the full-screen request sent to
 * the server, along with the callback line in the demo's log. The "67-4-" report prefix carries
 * the same publisher id and ad type as the request's publisherid=67 and adtype=4.
 */
package com.evlelio.sdk.ad;

import static com.evlelio.sdk.Screens.find;
import static com.evlelio.sdk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.TextView;

import com.evlelio.FtSdkAndroid4.TestSingleFullScreenStartShow;
import com.evlelio.sdk.base.view.FullScreenImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.EvlelioRoutes;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    @Test
    public void theDemoStartScreenShowsTheFullScreenStartUpAd() throws Exception {
        ReplacementServer.start();
        // External storage is reported as mounted for this run before the screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSingleFullScreenStartShow demo = Robolectric.buildActivity(TestSingleFullScreenStartShow.class,
                new Intent().putExtra("pid", "67")).setup().get();
        // The ad view is added after the activity's setup, so the test polls for it in the window
        // tree.
        waitFor(() -> find(demo.getWindow().getDecorView(), FullScreenImageView.class) != null);

        FullScreenImageView ad = find(demo.getWindow().getDecorView(), FullScreenImageView.class);
        assertNotNull(ad);
        // The wait ends only once the first child is an ImageView holding a decoded bitmap, not
        // just any drawable.
        waitFor(() -> ad.getChildAt(0) instanceof android.widget.ImageView
                && ((android.widget.ImageView) ad.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        BitmapDrawable picture = (BitmapDrawable) ((android.widget.ImageView) ad.getChildAt(0)).getDrawable();
        assertNotNull(picture.getBitmap());
        // A width of 48 px ties the shown bitmap to the picture that the server served for this
        // ad.
        assertEquals(48, picture.getBitmap().getWidth());
        // The show is reported in the background, so the test waits for the report before
        // asserting its query.
        waitFor(() -> EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/show/67-4-")));
        assertTrue(EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/show/67-4-") && r.contains("publisherid=67")));
        // The first TextView in the window is taken as the demo's log, and it must contain the
        // full-screen show callback line.
        String log = find(demo.getWindow().getDecorView(), TextView.class).getText().toString();
        assertTrue(log, log.contains("onAdFullScreenShow500"));
        assertTrue(EvlelioRoutes.requests().stream().anyMatch(r -> r.startsWith("/fullreq?") && r.contains("&adtype=4")
                && r.contains("&publisherid=67")));
    }
}
