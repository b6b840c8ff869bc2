/*
 * Starts GlobalTimeActivity after OldAppTestSupport.setUp and watches its update check. In the
 * first test the server's newer version is offered in an alert dialog and the check time is saved
 * under Value.UPDATE_TIME. A tap on OK then queues one DownloadManager request for the apk. In the
 * second test the installed version is a patch release of the server's, so no dialog titled with
 * the check_update string may be shown.
 */
package com.brirozo.tool;

import com.brirozo.activity.OldAppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.os.Looper;

import com.brirozo.activity.GlobalTimeActivity;
import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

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
		// The dialog appears only after the network check answers, so the test polls for it rather
		// than idling once.
		OldAppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New picture channels and offline reading.",
				shadowOf(offer).getMessage().toString());
		// The check time saved in the GUIDE preferences must fall on today.
		assertEquals(true, Tool.isToday(new SharedPreferencesHelper(main, Value.GUIDE).getLong(Value.UPDATE_TIME, 0)));
		// Idling after the click lets the positive button's handler enqueue the download.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager downloads = main.getSystemService(DownloadManager.class);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		// The last path segment of the requested URI names version 9.1, the server's newest.
		assertEquals("news-9.1.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().getLastPathSegment());
	}

	@Test
	public void offersNothingWhenAPatchReleaseOfTheServersVersionIsInstalled() throws Exception {
		// 9.1.1 is installed; the server's newest is 9.1
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.brirozo.news").versionName = "9.1.1";
		// With no dialog expected there is nothing to wait for; this listener marks when Volley
		// finishes the request to Value.url_update, so the missing offer is checked only after the
		// check has run.
		AtomicBoolean checked = new AtomicBoolean();
		VolleyTool.getInstance(RuntimeEnvironment.getApplication()).getmRequestQueue()
				.addRequestFinishedListener(request -> {
					if (request.getUrl().equals(Value.url_update)) checked.set(true);
				});
		GlobalTimeActivity main = Robolectric.buildActivity(GlobalTimeActivity.class).setup().get();
		OldAppTestSupport.waitFor(checked::get);
		String offer = main.getString(R.string.check_update);
		// Only a dialog titled with check_update counts as the offer; other dialogs the screen
		// shows are ignored.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> offer.equals(String.valueOf(shadowOf(d).getTitle()))));
	}
}
