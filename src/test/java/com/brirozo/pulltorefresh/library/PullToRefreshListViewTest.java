/*
 * Exercises PullToRefreshListView at both of its ends: a simulated drag that pulls the header, and
 * load-more at the footer, either started by itself or by a tap. Each refresh callback records
 * which side is showing, so the tests check whether a refresh fired and also where it came from.
 * Each refresh is ended with onRefreshComplete before the next step.
 */
package com.brirozo.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	private PullToRefreshListView list;
	/**
	 * Sides named by the onRefresh calls, in order: header, footer, or ? when neither is shown.
	 */
	private final List<String> refreshes = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PullToRefreshListView(activity);
		activity.setContentView(list);
		// BOTH lets a refresh start from the top pull as well as from the footer.
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> view) {
				refreshes.add(list.isHeaderShown() ? "header" : list.isFooterShown() ? "footer" : "?");
			}
		});
	}

	/**
	 * Replaces the adapter with n plain rows, then idles the main looper so layout and any
	 * end-of-list loading run before the caller asserts.
	 */
	private void rows(int n) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < n; i++) items.add("row " + i);
		list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_1, items));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sends one down, ten evenly spaced moves and one up at x 100, with 10 ms between events and
	 * the up at 200 ms.
	 */
	private void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			// For fromY 100 and toY 130 the moves land at 103, 106, and so on up to 130; for 100
			// to 600 each step is 50 pixels.
			float y = fromY + (toY - fromY) * i / 10;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void aLongPullDownRefreshesFromTheHeaderAndAShortOneDoesNot() {
		// Turned off so that laying out the rows cannot start a footer refresh before the pull is
		// tested.
		list.setAutoAddMore(false);
		rows(3);
		// A 30-pixel pull is expected to fall short of a refresh, and a 500-pixel one to start it.
		drag(100, 130);
		assertTrue(refreshes.isEmpty());
		assertFalse(list.isRefreshing());

		drag(100, 600);
		assertEquals("[header]", refreshes.toString());
		assertEquals(list.getContext().getString(com.brirozo.news.R.string.pull_to_refresh_refreshing_label),
				list.getHeaderLayout().getLabel().toString());
		list.onRefreshComplete();
		assertFalse(list.isRefreshing());
		// Once the refresh is completed, the header is expected to collapse to zero height.
		assertEquals(0, list.getHeaderLayout().getLayoutParams().height);
	}

	@Test
	public void reachingTheEndLoadsMoreByItselfUntilAutomaticLoadingIsOff() {
		// With a pre-load count of 2, laying out three rows is expected to start a footer refresh
		// at once.
		list.setPreLoadCount(2);
		rows(3);
		assertEquals("[footer]", refreshes.toString());
		list.onRefreshComplete();

		// With automatic loading off, the new four rows start nothing, and the add-more view is
		// shown for a manual tap instead.
		list.setAutoAddMore(false);
		rows(4);
		assertEquals(1, refreshes.size());
		assertEquals(View.VISIBLE, list.getAddMoreView().getVisibility());
		list.getAddMoreView().performClick();
		assertEquals("[footer, footer]", refreshes.toString());
		list.onRefreshComplete();

		// PULL_FROM_START drops the footer side, so the add-more view is hidden and a click on it
		// adds no refresh.
		list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		rows(5);
		assertEquals(View.GONE, list.getAddMoreView().getVisibility());
		list.getAddMoreView().performClick();
		assertEquals(2, refreshes.size());
	}
}
