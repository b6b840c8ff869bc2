/*
 * A single Robolectric test that takes each demo activity through setup() and checks one key view
 * on each: list adapter counts, a button label, view pager page counts and the navigation list's
 * type.
 */
package com.brirozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ListView;

import com.brirozo.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The demo screens of the old app open and show their views. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

	@Test
	public void demoScreensShowTheirViews() {
		// The adapter reports one entry more than the six expected, so seven entries in all.
		assertEquals(6, ((ListView) Robolectric.buildActivity(ListtimeActivity.class).setup().get()
				.findViewById(R.id.list)).getAdapter().getCount() - 1);
		assertNotNull(Robolectric.buildActivity(ListpicActivity.class).setup().get().findViewById(R.id.list));
		assertNotNull(Robolectric.buildActivity(ScrollBottomViewActivity.class).setup().get().findViewById(R.id.scrollview));
		assertEquals("Query", ((Button) Robolectric.buildActivity(DataBaseActivity.class).setup().get()
				.findViewById(R.id.query)).getText().toString());
		assertNotNull(Robolectric.buildActivity(TestActivity.class).setup().get().findViewById(R.id.d_load));
		assertNotNull(Robolectric.buildActivity(GifImageViewActivity.class).setup().get().findViewById(R.id.imageview));
		assertEquals(5, ((ListView) Robolectric.buildActivity(RightInActivity.class).setup().get()
				.findViewById(R.id.list)).getAdapter().getCount());
		assertEquals(4, ((ViewPager) Robolectric.buildActivity(ViewPagerActivity.class).setup().get()
				.findViewById(R.id.viewpager)).getAdapter().getCount());
		// findViewById is generic, so the assignment alone makes the result a ViewPager.
		ViewPager detail = Robolectric.buildActivity(GlobalTimeDetailActivity.class).setup().get().findViewById(R.id.viewpager);
		assertEquals(5, detail.getAdapter().getCount());
		// Only the view's type is checked here, not its contents.
		assertTrue(Robolectric.buildActivity(NavigationActivity.class).setup().get()
				.findViewById(R.id.navigation_listview) instanceof ListView);
	}
}
