package com.brirozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.brirozo.news.R;
import com.brirozo.tool.Value;
import com.evlelio.sdk.ad.view.AdBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.EvlelioRoutes;

/** The paper screen shows the evlelio SDK's banner ad in its ad slot. */
@RunWith(RobolectricTestRunner.class)
public class PaperActivityAdTest {

	@Test
	public void thePaperShowsABannerAdFromTheSdk() throws Exception {
		OldAppTestSupport.setUp();
		Value.now_source = Value.paper_source;
		ActivityController<PaperActivity> screen = Robolectric.buildActivity(PaperActivity.class).setup();
		PaperActivity paper = screen.get();
		FrameLayout slot = paper.findViewById(R.id.ad_view);
		AdBannerView banner = (AdBannerView) slot.getChildAt(slot.getChildCount() - 1);
		ImageView picture = (ImageView) banner.getChildAt(1);
		// the window is shown (Android tells its views; Robolectric leaves that out), which starts the ad manager
		paper.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		OldAppTestSupport.waitFor(() -> picture.getVisibility() == View.VISIBLE);
		// the day's paper has loaded too, so no load of this screen outlives the test
		OldAppTestSupport.waitFor(() -> {
			ListView l = paper.findViewById(R.id.list_view);
			return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 2;
		});

		assertEquals(320, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		screen.pause().stop().destroy();
		assertTrue(EvlelioRoutes.requests().stream().anyMatch(r -> r.startsWith("/appreq?") && r.contains("&publisherid=" + Value.ad_banner)));
	}
}
