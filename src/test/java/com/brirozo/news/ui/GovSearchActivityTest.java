/*
 * Follows one institution through the gov screens. A search by name lists it, and tapping its row
 * opens its detail with its id. The institution screen then subscribes to it, and the centre's
 * subscriptions page lists it above the recommendations. Each step depends on the saved state of
 * the one before, so the order matters.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brirozo.activity.OldAppTestSupport;
import com.brirozo.manager.SubscribeManager;
import com.brirozo.news.R;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GovSearchActivityTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	@Test
	public void findsAnInstitutionByNameSubscribesAndListsItAmongMySubscriptions() throws Exception {
		GovSearchActivity search = Robolectric.buildActivity(GovSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.searchEt)).setText("transport");
		// Clicking cancelBtn after typing is what starts the search on this screen.
		// GovScreens.tapRow waits until a result row shows the name, then taps it.
		search.findViewById(R.id.cancelBtn).performClick();
		PullToRefreshListView results = (PullToRefreshListView) search.findViewById(R.id.list_view);
		GovScreens.tapRow(results.getListView(), "Transport Office");
		// After the tap, the results still show the row with its count text.
		assertTrue(GovScreens.texts(results).contains("订阅数:95"));
		// The tap started InstitutionDetailActivity, passing the id as the string extra
		// institution_id, here "32".
		Intent detail = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
		assertEquals(InstitutionDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("32", detail.getStringExtra("institution_id"));

		Intent open = new Intent(RuntimeEnvironment.getApplication(), InstitutionActivity.class)
				.putExtra("institution_id", "32").putExtra("institution_name", "Transport Office");
		// The institution screen is opened directly with the id and name that a caller would pass,
		// and its title shows the name.
		InstitutionActivity institution = Robolectric.buildActivity(InstitutionActivity.class, open).setup().get();
		assertEquals("Transport Office", ((android.widget.TextView) institution.findViewById(R.id.tv_title)).getText().toString());
		// The next_layout click subscribes. SubscribeManager is polled until it reports id 32 as
		// subscribed.
		institution.findViewById(R.id.next_layout).performClick();
		OldAppTestSupport.waitFor(() -> SubscribeManager.getInstance().query("32"));

		// A new centre screen is built after subscribing, so that it reads the saved subscription
		// when it is created.
		GovCenterMainActivity center = Robolectric.buildActivity(GovCenterMainActivity.class).setup().get();
		center.findViewById(R.id.right_tab).performClick();
		final View pager = center.findViewById(R.id.m_pager);
		// the saved subscription shows at once, the recommendations after two requests
		OldAppTestSupport.waitFor(() -> GovScreens.texts(pager).contains("Transport Office")
				&& GovScreens.texts(pager).contains("推荐关注的媒体帐号"));
		String shown = GovScreens.texts(pager);
		// Comparing indexOf values shows the subscription text comes before the recommendations
		// heading. shown doubles as the failure message.
		assertTrue(shown, shown.indexOf("Transport Office") < shown.indexOf("推荐关注的媒体帐号"));
	}
}
