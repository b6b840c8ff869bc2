/*
 * Checks the city picker's alphabet list. Once 27 rows have loaded, the letter bar holds 17
 * letters and the first row is the hot-city block. A touch at a letter's height scrolls the list
 * to that letter's section, and tapping a city stores it in Locate, sets the activity's result
 * code and finishes it.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brirozo.activity.OldAppTestSupport;
import com.brirozo.news.R;
import com.brirozo.news.widget.AlphabetListView;
import com.brirozo.utils.Locate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectLocalCityActivityTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	private static void touch(AlphabetListView list, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Touches 5 px in from the list's right edge, where the letter bar is taken to be, at the
		// given height.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, list.getWidth() - 5, y, 0));
	}

	@Test
	public void theLetterBarJumpsToTheLettersFirstCityAndATapChoosesTheCity() throws Exception {
		SelectLocalCityActivity activity = Robolectric.buildActivity(SelectLocalCityActivity.class).setup().get();
		final AlphabetListView list = (AlphabetListView) activity.findViewById(R.id.tsc_aListView);
		OldAppTestSupport.waitFor(() -> list.getAdapter().getCount() == 27);
		assertEquals("[A, B, C, D, E, F, G, H, I, J, L, M, N, O, P, S, W]", list.getLetters().toString());
		assertTrue(GovScreens.texts(list.getAdapter().getView(0, null, list)).startsWith("热门城市"));

		// With 17 letters sharing the height evenly, 6.5/17 is the middle of slot 6 (counting from
		// 0), which is G in the list above. Aiming at the middle keeps rounding from landing on F
		// or H.
		float g = (6.5f / 17) * list.getHeight();
		touch(list, MotionEvent.ACTION_DOWN, g);
		touch(list, MotionEvent.ACTION_UP, g);
		// Runs the scroll posted by the touch before the first visible position is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(13, list.getFirstVisiblePosition());
		// Position 13 holds the G section: its letter header followed by its first city.
		assertTrue(GovScreens.texts(list.getAdapter().getView(13, null, list)).startsWith("G\n谷坊"));

		GovScreens.tapRow(list, "谷坊");
		assertEquals("谷坊", Locate.getCity());
		assertEquals(SelectLocalCityActivity.RESULT, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
