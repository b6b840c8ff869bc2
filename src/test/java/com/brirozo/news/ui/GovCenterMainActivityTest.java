/*
 * Opens the gov centre with the gov index asset URL, as the tab bar passes it. Its pager first
 * shows the gov news. After the right tab is tapped, it shows the subscriptions page with its own
 * heading, a subscribed account and the recommendations heading. GovScreens.texts gathers every
 * visible text in the pager, list rows included.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brirozo.activity.OldAppTestSupport;
import com.brirozo.manager.SystemManager;
import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GovCenterMainActivityTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
		// A new process: no channel was loaded in the last ten seconds (the kept pages went with the last test's files).
		SystemManager.getInstance().getNewsInterval().clear();
	}

	@Test
	public void showsTheGovNewsThenMySubscriptionsWithRecommendations() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GovCenterMainActivity.class)
				.putExtra("institution_url", "file:///android_asset/gov/index.html");
		final GovCenterMainActivity activity = Robolectric.buildActivity(GovCenterMainActivity.class, intent).setup().get();
		final View pager = activity.findViewById(R.id.m_pager);
		// The news loads asynchronously, so waitFor runs until one headline appears. The second
		// headline is expected at once, from the same load.
		OldAppTestSupport.waitFor(() -> GovScreens.texts(pager).contains("New budget"));
		assertTrue(GovScreens.texts(pager).contains("Later parks"));

		activity.findViewById(R.id.right_tab).performClick();
		// The recommendations heading is waited for because it arrives with later requests. The
		// other texts are checked against one snapshot, which is printed as the message if an
		// assertion fails.
		OldAppTestSupport.waitFor(() -> GovScreens.texts(pager).contains("推荐关注的媒体帐号"));
		String shown = GovScreens.texts(pager);
		assertTrue(shown, shown.contains("我关注的媒体帐号"));
		assertTrue(shown, shown.contains("Water Works"));
	}
}
