/*
 * Checks the paper channel on the home screen. openPaperChannel() opens home, waits for the
 * paper's dates, then swipes to page 3 and waits until the newest paper shows. history() opens the
 * date picker and waits for its two dates. From there the tests pick a page in the page grid, move
 * to an earlier date, open a downloaded date with no network, and visit the English tab and its
 * history after the cache is cleared in the settings.
 */
package com.brirozo.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.manager.SystemManager;
import com.brirozo.news.ui.HomeTestSupport;
import com.brirozo.news.R;
import com.brirozo.news.adapter.MyPagerAdapter;
import com.brirozo.news.ui.HomeActivity;
import com.brirozo.news.ui.SettingActivity;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaperMerageFragmentTest {

	@Before
	public void setUp() throws Exception {
		// a new process: no paper dates, pages or fetch times of an earlier test
		HomeTestSupport.setUp();
	}

	@Test
	public void theNewestPaperShowsThenAPageOfItAndAnEarlierDate() throws Exception {
		View paper = openPaperChannel();
		ListView list = list(paper);
		// The title carries the newest paper's date, 15 November, and within that paper the Front
		// page group comes before the City group.
		assertTrue(title(paper), title(paper).endsWith(" City Daily 15 November"));
		assertTrue(texts(list).toString(), texts(list).indexOf("Front page") < texts(list).indexOf("City"));

		paper.findViewById(R.id.paper_tab_pdf).performClick();
		// The page picker is the latest dialog; its second cell names that page by number and
		// group.
		GridView pages = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.select_pdf_gridview);
		assertEquals("2版 City", ((TextView) pages.getAdapter().getView(1, null, pages).findViewById(R.id.select_pdf_popup_text)).getText().toString());
		// Picking position 1 scrolls the list so that the City group's row is the first on screen.
		pages.performItemClick(null, 1, 1);
		HomeTestSupport.waitFor(() -> list.getFirstVisiblePosition() > 0);
		assertEquals("City", ((TextView) list.getChildAt(0).findViewById(R.id.paper_group_title)).getText().toString());

		GridView dates = history(paper);
		// Position 1 of the date grid is the earlier date, 14 November, whose paper replaces the
		// list.
		dates.performItemClick(null, 1, 1);
		HomeTestSupport.waitFor(() -> texts(list).contains("Autumn in the hills"));
		assertTrue(title(paper), title(paper).endsWith(" City Daily 14 November"));
	}

	@Test
	public void aDateDownloadedForOfflineReadingOpensWithoutANetwork() throws Exception {
		View paper = openPaperChannel();
		GridView dates = history(paper);
		View row = dates.getAdapter().getView(1, null, dates);
		assertEquals("14 Nov", ((TextView) row.findViewById(R.id.select_his_popup_text)).getText().toString());
		// The icon beside the date starts its download; the test then waits until the second
		// history entry's isDownLoad reports "100".
		row.findViewById(R.id.select_his_popup_icon).performClick();
		HomeTestSupport.waitFor(() -> "100".equals(SystemManager.getInstance().getHistoryList(true).get(1).isDownLoad()));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the network gone, picking the date must still bring that paper up from what was
		// downloaded.
		shadowOf(cm).setActiveNetworkInfo(null);
		dates.performItemClick(null, 1, 1);
		HomeTestSupport.waitFor(() -> texts(list(paper)).contains("Autumn in the hills"));
	}

	@Test
	public void theEnglishTabShowsTheEnglishPages() throws Exception {
		View paper = openPaperChannel();
		paper.findViewById(R.id.paper_tab_list).performClick();
		HomeTestSupport.waitFor(() -> texts(list(paper)).contains("River bridge joins the old quarters"));
		// The English pages hold Cover story and not the other paper's Front page.
		assertTrue(texts(list(paper)).toString(), texts(list(paper)).contains("Cover story") && !texts(list(paper)).contains("Front page"));
	}

	@Test
	public void aDateFromTheEnglishHistoryOpensThatDatesEnglishPaper() throws Exception {
		View paper = openPaperChannel();
		// the cache cleared in the settings: the dates are fetched again, here by the English paper
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.clearCache).performClick();
		HomeTestSupport.waitFor(() -> "0M".equals(((TextView) setting.findViewById(R.id.cache_size)).getText().toString()));
		paper.findViewById(R.id.paper_tab_list).performClick();
		HomeTestSupport.waitFor(() -> texts(list(paper)).contains("River bridge joins the old quarters"));

		GridView dates = history(paper);
		// The dates come back with the same second entry, 14 Nov, now fetched by the English
		// paper.
		assertEquals("14 Nov", ((TextView) dates.getAdapter().getView(1, null, dates).findViewById(R.id.select_his_popup_text)).getText().toString());
		dates.performItemClick(null, 1, 1);
		// The English paper of 14 November shows, not the other paper of that date.
		HomeTestSupport.waitFor(() -> texts(list(paper)).contains("Red leaves in the hills"));
	}

	/** Home, then a swipe to the paper channel; its newest paper loaded. */
	private static View openPaperChannel() throws Exception {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// The pager must hold more than three pages before page 3, the paper channel, can be read.
		HomeTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 3);
		assertEquals("报纸", pager.getAdapter().getPageTitle(3));
		// home fetches the paper's dates on its own thread; the paper takes its title from them as it opens
		HomeTestSupport.waitFor(() -> SystemManager.getInstance().getHistoryList(true) != null
				&& !SystemManager.getInstance().getHistoryList(true).isEmpty());
		pager.setCurrentItem(3);
		// The fragment's view is taken from the adapter's list at the same index the pager was
		// moved to.
		View paper = ((MyPagerAdapter) pager.getAdapter()).getFragments().get(3).getView();
		// This row belongs to the newest paper, so the channel is ready once it shows.
		HomeTestSupport.waitFor(() -> texts(list(paper)).contains("Library keeps its doors open late"));
		return paper;
	}

	/** The dates to choose from, after a tap on the history tab. */
	private static GridView history(View paper) throws Exception {
		paper.findViewById(R.id.history).performClick();
		// the dialog shows once the dates are read, at once from memory or later from the server
		HomeTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.select_pdf_gridview) != null);
		GridView dates = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.select_pdf_gridview);
		// The picker offers two dates here, the newest and 14 November.
		HomeTestSupport.waitFor(() -> dates.getAdapter().getCount() == 2);
		return dates;
	}

	private static ListView list(View paper) {
		// The pull-to-refresh wrapper holds the list that the rows are in.
		return ((PullToRefreshListView) paper.findViewById(R.id.listView)).getRefreshableView();
	}

	private static String title(View paper) {
		// The title is looked up inside fragment_lay rather than across the whole fragment.
		return ((TextView) paper.findViewById(R.id.fragment_lay).findViewById(R.id.title)).getText().toString();
	}

	/** The texts of the list's rows, as the list shows them. */
	private static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built with no view to reuse, so rows off screen are read too, each adding
			// its texts in order.
			HomeTestSupport.texts(list.getAdapter().getView(i, null, list), texts);
		}
		return texts;
	}
}
