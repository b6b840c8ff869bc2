package com.brirozo.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.activity.OldAppTestSupport;
import com.brirozo.news.MediaTestSupport;
import com.brirozo.news.R;
import com.brirozo.news.adapter.MyPagerAdapter;
import com.brirozo.news.ui.HomeActivity;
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
		OldAppTestSupport.setUp();
	}

	@Test
	public void theNewestPaperShowsThenAnEarlierDateAndAPageOfIt() throws Exception {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		MediaTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 3);
		assertEquals("报纸", pager.getAdapter().getPageTitle(3));
		pager.setCurrentItem(3);
		View paper = ((MyPagerAdapter) pager.getAdapter()).getFragments().get(3).getView();
		ListView list = ((PullToRefreshListView) paper.findViewById(R.id.listView)).getRefreshableView();
		MediaTestSupport.waitFor(() -> texts(list).contains("Library keeps its doors open late"));
		assertEquals("环球时报 City Daily 15 November", ((TextView) paper.findViewById(R.id.fragment_lay).findViewById(R.id.title)).getText().toString());
		assertTrue(texts(list).toString(), texts(list).indexOf("Front page") < texts(list).indexOf("City"));

		paper.findViewById(R.id.paper_tab_pdf).performClick();
		GridView pages = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.select_pdf_gridview);
		assertEquals("2版 City", ((TextView) pages.getAdapter().getView(1, null, pages).findViewById(R.id.select_pdf_popup_text)).getText().toString());
		pages.performItemClick(null, 1, 1);
		MediaTestSupport.waitFor(() -> list.getFirstVisiblePosition() > 0);
		TextView top = (TextView) list.getChildAt(0).findViewById(R.id.paper_group_title);
		assertEquals("City", top.getText().toString());

		paper.findViewById(R.id.history).performClick();
		GridView dates = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.select_pdf_gridview);
		MediaTestSupport.waitFor(() -> dates.getAdapter().getCount() == 2);
		dates.performItemClick(null, 1, 1);
		MediaTestSupport.waitFor(() -> texts(list).contains("Autumn in the hills"));
		assertEquals("环球时报 City Daily 14 November", ((TextView) paper.findViewById(R.id.fragment_lay).findViewById(R.id.title)).getText().toString());
	}

	/** The texts of the list's rows, as the list shows them. */
	private static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> out) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString().trim());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
