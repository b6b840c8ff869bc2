/*
 * Runs the insert-ad demo twice under Robolectric. The first launch must fetch an ad: the log text
 * has to report onReceiveAdSuccess, and no AdInsertView may appear yet. The second launch uses the
 * same publisher id and must show the ad in an AdInsertView whose first child picture decodes to a
 * bitmap 48 pixels wide. The test then checks what the stub routes recorded: an /insreq request
 * with adtype=8, and a show report for publisher 93 whose path also carries 8.
 */
package com.evlelio.sdk.ad.view;

import static com.evlelio.sdk.Screens.find;
import static com.evlelio.sdk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlelio.FtSdkAndroid4.TestInsert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.EvlelioRoutes;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AdInsertViewTest {

    @Test
    public void theInsertDemoFetchesAnAdAndShowsItFullScreenTheNextTime() throws Exception {
        ReplacementServer.start();
        // Set before any activity is built, because setup runs the demo's start-up code at once
        // and it must already see mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra("pid", "93");
        ActivityController<TestInsert> first = Robolectric.buildActivity(TestInsert.class, intent).setup();
        TextView log = find(first.get().getWindow().getDecorView(), TextView.class);
        waitFor(() -> log.getText().toString().contains("onReceiveAdSuccess"));
        assertNull(find(first.get().getWindow().getDecorView(), AdInsertView.class));
        // The first activity is taken fully down, so the second launch is a separate instance that
        // has to display the ad the first one fetched.
        first.pause().stop().destroy();

        TestInsert second = Robolectric.buildActivity(TestInsert.class, intent).setup().get();
        waitFor(() -> find(second.getWindow().getDecorView(), AdInsertView.class) != null);
        AdInsertView ad = find(second.getWindow().getDecorView(), AdInsertView.class);
        assertNotNull(ad);
        // The picture view exists as soon as the ad view does, but its drawable may still be
        // missing, so the bitmap is polled for below.
        ImageView picture = (ImageView) ad.getChildAt(0);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(48, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // The show report can arrive after the picture is displayed, so it is awaited first. The
        // stricter check that it also names publisherid=93 follows.
        waitFor(() -> EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/show/93-8-")));
        assertTrue(EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/show/93-8-") && r.contains("publisherid=93")));
        assertTrue(EvlelioRoutes.requests().stream().anyMatch(r -> r.startsWith("/insreq?") && r.contains("&adtype=8")));
    }
}
