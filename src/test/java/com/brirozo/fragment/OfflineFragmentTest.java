/*
 * Drives the offline-download settings page: open builds SetActivity on the offline fragment, and
 * download taps the download preference, waits for the "finished" toast and reads every stored
 * article back from the database. Rows are tallied by source id to check each source's count and
 * that every row has text, and unticking two sources leaves only the remaining one stored. The
 * last test removes the fragment right after starting a download and waits until each source's
 * request has finished, once with empty answers and once with failures; it swaps the static
 * Value.url_offline and restores it in the finally block.
 */
package com.brirozo.fragment;

import com.brirozo.activity.OldAppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brirozo.activity.SetActivity;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;
import com.brirozo.tool.DatabaseHelper;
import com.brirozo.tool.Value;
import com.brirozo.tool.VolleyTool;
import com.brirozo.view.OffLinePreferenceView;
import com.android.volley.RequestQueue;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Offline download stores every ticked source's articles with their text; a source unticked stays so. */
@RunWith(RobolectricTestRunner.class)
public class OfflineFragmentTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	/**
	 * The "set" extra picks the offline page in SetActivity; running the looper a second ahead
	 * lets the fragment attach before it is looked up in set_main.
	 */
	private static OfflineFragment open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetActivity.class)
				.putExtra("set", RuntimeEnvironment.getApplication().getString(R.string.pref_title_offline));
		SetActivity set = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return (OfflineFragment) set.getFragmentManager().findFragmentById(R.id.set_main);
	}

	/** Taps download and waits for it to finish: the articles stored. */
	private static List<PaperDbBean> download(OfflineFragment offline) throws Exception {
		((OffLinePreferenceView) offline.findPreference("pref_title_offline")).onClick(null);
		// The finish message is taken from the fragment before the wait, because the toast is
		// compared against it each poll.
		String finished = offline.getString(R.string.download_finish);
		OldAppTestSupport.waitFor(() -> finished.equals(OldAppTestSupport.toastText()));
		// Returns every stored article, not only this download's; setUp's reset of the app's data
		// keeps earlier rows out.
		return OpenHelperManager.getHelper(offline.getActivity(), DatabaseHelper.class).getPaperBeanDao().queryForAll();
	}

	@Test
	public void downloadStoresTheArticles() throws Exception {
		List<PaperDbBean> rows = download(open());
		// Index 0 counts source "33", index 1 source "2", and index 2 every other source.
		int[] bySource = new int[3];
		for (PaperDbBean row : rows) {
			assertTrue(row.getcontent().length() > 0);
			bySource[row.getsource_id().equals("33") ? 0 : row.getsource_id().equals("2") ? 1 : 2]++;
		}
		// The stub server supplies 30, 16 and 12 articles, 58 in all.
		assertEquals(30, bySource[0]);
		assertEquals(16, bySource[1]);
		assertEquals(12, bySource[2]);
	}

	@Test
	public void anUntickedSourceStaysUntickedAndIsNotDownloaded() throws Exception {
		OfflineFragment offline = open();
		ListView list = offline.getView().findViewById(android.R.id.list);
		// One source unticked by tapping its row, one by tapping its box.
		offline.getPreferenceScreen().onItemClick(null, null, 1, 0);
		// The tick box inside list child 2 unticks a second source directly.
		list.getChildAt(2).findViewById(R.id.preference_check_checkbox).performClick();
		// Only the 30 articles of source "33" are stored once the other two sources are unticked.
		assertEquals(30, download(offline).size());
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(offline.getActivity());
		// Both keys default to true, so this fails if either is still ticked or was never stored.
		assertFalse(stored.getBoolean("pref_title_huanqiushibao", true) || stored.getBoolean("pref_title_globaltimes", true));
		assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.preference_check_checkbox)).isChecked());
		assertFalse(((CheckBox) list.getChildAt(2).findViewById(R.id.preference_check_checkbox)).isChecked());
		// a tap after the download has finished starts it again
		((OffLinePreferenceView) offline.findPreference("pref_title_offline")).onClick(null);
		// Value.downloading_text switches to the downloading text as soon as the new download
		// starts.
		assertEquals(offline.getString(R.string.downloading), Value.downloading_text);
	}

	@Test
	public void answersArrivingAfterTheScreenIsLeftAreDropped() throws Exception {
		String url = Value.url_offline;
		try {
			// each source answered empty (an id the server has no articles for), then each request failed
			for (String answering : new String[] {url + "none", "http://api.newsapp.example/none?id="}) {
				Value.url_offline = answering;
				OfflineFragment offline = open();
				RequestQueue queue = VolleyTool.getInstance(offline.getActivity()).getmRequestQueue();
				int[] done = new int[1];
				// Only requests under the address being tried are counted, so other traffic on the
				// shared queue cannot reach three.
				queue.addRequestFinishedListener(request -> done[0] += request.getUrl().startsWith(answering) ? 1 : 0);
				((OffLinePreferenceView) offline.findPreference("pref_title_offline")).onClick(null);
				// commitNow removes the fragment at once, before any answer arrives.
				offline.getFragmentManager().beginTransaction().remove(offline).commitNow();
				// One request per source, three in all, must finish with the fragment already
				// gone.
				OldAppTestSupport.waitFor(() -> done[0] == 3);
			}
		} finally {
			// Value.url_offline is static and shared, so it is restored even if a wait fails.
			Value.url_offline = url;
		}
	}
}
