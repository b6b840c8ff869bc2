/*
 * Loads a GlobalTime channel, then clicks the list's footer to page in older stories. The list
 * holds one row before the stories and one after, so story positions run from 1 to count minus 2,
 * and the footer is the last position.
 */
package com.brirozo.fragment;

import com.brirozo.activity.OldAppTestSupport;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.brirozo.activity.GlobalTimeActivity;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Read a GlobalTime channel and page it: "load more" adds the older stories after the first page. */
@RunWith(RobolectricTestRunner.class)
public class GlobalTimeFragmentTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	@Test
	public void loadMoreAddsTheNextPage() throws Exception {
		GlobalTimeActivity main = Robolectric.buildActivity(GlobalTimeActivity.class).setup().get();
		ListView list = main.findViewById(R.id.list_view);
		OldAppTestSupport.waitFor(() -> list.getAdapter().getCount() > 2);
		// The first page holds 11 stories, at positions 1 to 11.
		assertEquals(11, list.getAdapter().getCount() - 2);
		String last = ((PaperDbBean) list.getAdapter().getItem(11)).gettime();

		int footer = list.getAdapter().getCount() - 1;
		// The footer row at the last position is the "load more" button.
		list.getAdapter().getView(footer, null, list).performClick();
		// More than 13 rows means at least one new story has joined the 11 on the first page.
		OldAppTestSupport.waitFor(() -> list.getAdapter().getCount() > 13);
		// 18 stories after loading more, so the next page added 7.
		assertEquals(18, list.getAdapter().getCount() - 2);
		PaperDbBean next = (PaperDbBean) list.getAdapter().getItem(12);
		// Long.compareTo gives -1 when the left value is smaller, so the first new story's time is
		// earlier than the last story of the first page.
		assertEquals(-1, Long.valueOf(next.gettime()).compareTo(Long.valueOf(last)));
	}
}
