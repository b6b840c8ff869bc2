package com.evlelio.sdk.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evlelio.FtSdkAndroid4.TestSingleBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.EvlelioRoutes;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AdBannerViewTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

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
