package com.evlelio.sdk.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.evlelio.sdk.Screens.find;
import static com.evlelio.sdk.Screens.waitFor;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evlelio.FtSdkAndroid4.TestSingleBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.EvlelioRoutes;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AdBannerViewTest {

    @Test
    public void theDemoBannerShowsTheServersPictureAdAndReportsTheShow() throws Exception {
        ReplacementServer.start();
        Intent intent = new Intent().putExtra("pid", "68");
        TestSingleBanner activity = Robolectric.buildActivity(TestSingleBanner.class, intent).setup().get();
        AdBannerView banner = find(activity.getWindow().getDecorView(), AdBannerView.class);
        assertNotNull(banner);
        ImageView picture = (ImageView) banner.getChildAt(1);
        waitFor(() -> picture.getVisibility() == View.VISIBLE
                && EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/show/68-2-")));

        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(320, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertTrue(EvlelioRoutes.requests().stream().anyMatch(r -> r.startsWith("/appreq?") && r.contains("adtype=1,2,3")
                && r.contains("&publisherid=68")));
        assertTrue(EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/show/68-2-") && r.contains("publisherid=68")));
    }
}
