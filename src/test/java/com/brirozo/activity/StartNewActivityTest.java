/*
 * Checks the splash screen: after its delay it starts GlobalTimeActivity and finishes, and a tap
 * during the wait still leads to exactly one start. Looper time is advanced with idleFor rather
 * than slept, so the delayed start runs at once. The main screen is then built from the recorded
 * intent, and its first channel's list is read.
 */
package com.brirozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The old app's first screen leads to the GlobalTime screen, whose channel lists load. */
@RunWith(RobolectricTestRunner.class)
public class StartNewActivityTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	@Test
	public void startReachesTheChannelLists() throws Exception {
		StartNewActivity start = Robolectric.buildActivity(StartNewActivity.class).setup().get();
		// Running the main looper two seconds ahead lets the splash screen's delayed start come
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(GlobalTimeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		GlobalTimeActivity main = Robolectric.buildActivity(GlobalTimeActivity.class, next).setup().get();
		ViewPager pager = main.findViewById(R.id.viewpager);
		// The main screen has five channel pages, the first titled "Top".
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals("Top", pager.getAdapter().getPageTitle(0));
		ListView list = main.findViewById(R.id.list_view);
		// More than two rows means at least one story besides the two extra rows, with the first
		// story at position 1.
		OldAppTestSupport.waitFor(() -> list.getAdapter().getCount() > 2);
		PaperDbBean first = (PaperDbBean) list.getAdapter().getItem(1);
		assertEquals("Rail line gets a new look", first.gettitle());
		System.out.println("rows " + list.getAdapter().getCount());
	}

	@Test
	public void aTapDuringTheWaitOpensTheMainScreenOnce() throws Exception {
		StartNewActivity start = Robolectric.buildActivity(StartNewActivity.class).setup().get();
		start.findViewById(R.id.start_new_lay).performClick();
		// Three seconds covers the splash delay, so both the tap and the timer have had their
		// chance to start the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(GlobalTimeActivity.class.getName(), next.getComponent().getClassName());
		// A second read finds nothing, so the tap and the timer together started only one screen.
		assertNull(shadowOf(start).getNextStartedActivity());
	}
}
