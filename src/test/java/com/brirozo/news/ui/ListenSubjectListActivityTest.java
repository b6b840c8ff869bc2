/*
 * Plays an audio album. Set-up registers three track URLs with durations in ShadowMediaPlayer. The
 * screen loads the album's list and starts the first track, and tapping the second row switches
 * playback to it. The time label shows position and duration, which ties the checks to the
 * durations registered here. tearDown empties DDAudioManager's play list so the next test does not
 * begin with these tracks.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.activity.OldAppTestSupport;
import com.brirozo.news.R;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.dd.music.audio.DDAudioManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ListenSubjectListActivityTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
		// The album's tracks as the device's player would find them (ShadowMediaPlayer plays no sound).
		String[][] tracks = {{"3011", "95000"}, {"3012", "120000"}, {"3013", "80000"}};
		for (String[] t : tracks) {
			// ShadowMediaPlayer can only prepare data sources that have registered media info. The
			// second MediaInfo argument, 0, is the preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.media.example/audio/" + t[0] + ".mp3"),
					new ShadowMediaPlayer.MediaInfo(Integer.parseInt(t[1]), 0));
		}
	}

	@After
	public void tearDown() {
		DDAudioManager.getInstance(RuntimeEnvironment.getApplication()).cleanList();
	}

	@Test
	public void anAlbumPlaysItsFirstTrackAndATappedTrackNext() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListenSubjectListActivity.class)
				.putExtra("categoryid", "5").putExtra("articleid", "301").putExtra("articletype", "audio")
				.putExtra("newsLink", "6|301");
		ListenSubjectListActivity activity = Robolectric.buildActivity(ListenSubjectListActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_extendReading)).getRefreshableView();
		TextView time = (TextView) activity.findViewById(R.id.tv_time);
		// The three rows are waited for first, then playback, which starts once the list has
		// loaded.
		HomeTestSupport.waitFor(() -> activity.getAdapter().getCount() == 3);
		HomeTestSupport.waitFor(() -> DDAudioManager.getInstance(activity).isPlaying());
		// The label reads position 00:00 and the first track's 95000 ms duration.
		assertEquals("00:00 / 01:35", time.getText().toString());
		assertEquals("The ferry at dawn", ((TextView) row(list, 1).findViewById(R.id.tv_listen_item_title)).getText().toString());

		// The position passed adds the header count, because ListView counts headers among
		// positions. The id is the plain row index 1.
		list.performItemClick(row(list, 1), list.getHeaderViewsCount() + 1, 1);
		// The label switches to the second track's 120000 ms duration once that track is prepared.
		HomeTestSupport.waitFor(() -> "00:00 / 02:00".equals(time.getText().toString()));
		assertEquals("The ferry at dawn", DDAudioManager.getInstance(activity).getCurrentMusic().getTitle());
		assertTrue(DDAudioManager.getInstance(activity).isPlaying());
	}

	/** The track row at the index as the list shows it. */
	private static View row(ListView list, int index) {
		// getView takes list positions, which include headers, so the header count is added to the
		// track index.
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}
}
