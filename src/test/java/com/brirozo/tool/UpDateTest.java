package com.brirozo.tool;

import com.brirozo.activity.OldAppTestSupport;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import com.brirozo.activity.GlobalTimeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The day's first start of the main screen checks for an update and offers the newer version. */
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
				org.robolectric.Shadows.shadowOf(offer).getMessage().toString());
		assertEquals(true, Tool.isToday(new SharedPreferencesHelper(main, Value.GUIDE).getLong(Value.UPDATE_TIME, 0)));
	}
}
