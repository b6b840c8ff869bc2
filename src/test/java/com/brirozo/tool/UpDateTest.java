package com.brirozo.tool;

import com.brirozo.activity.OldAppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.os.Looper;

import com.brirozo.activity.GlobalTimeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The day's first start of the main screen checks for an update, offers the newer version and downloads it on OK. */
@RunWith(RobolectricTestRunner.class)
public class UpDateTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	@Test
	public void offersTheNewerVersion() throws Exception {
		GlobalTimeActivity main = Robolectric.buildActivity(GlobalTimeActivity.class).setup().get();
		OldAppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New picture channels and offline reading.",
				shadowOf(offer).getMessage().toString());
		assertEquals(true, Tool.isToday(new SharedPreferencesHelper(main, Value.GUIDE).getLong(Value.UPDATE_TIME, 0)));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager downloads = main.getSystemService(DownloadManager.class);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals("news-9.1.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().getLastPathSegment());
	}
}
