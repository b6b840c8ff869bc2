/*
 * Checks OnAudio_2CheckedChangeListener with the DDAudioManager singleton. A row whose item is in
 * the manager's play list plays it at its place in that list, and a second tap pauses it. A row
 * whose item is not in the list replaces the list with its own track. The manager's list outlives
 * the test, so it is emptied before and after.
 */
package com.brirozo.news.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.TimeColorConfig;
import com.brirozo.news.R;
import com.brirozo.news.widget.DonutProgress;
import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OnAudio_2CheckedChangeListenerTest {

	private static GroupData item(String id) {
		// The item is read from JSON so it carries an id, a short title and an audio link built
		// from the id.
		GroupData data = new Gson().fromJson("{\"id\":\"" + id + "\",\"short_title\":\"Item " + id
				+ "\",\"audio_link\":\"http://127.0.0.1/audio/" + id + ".mp3\"}", GroupData.class);
		// Robolectric's media player accepts a data source only once media info is registered for
		// it; here the info is 5000 ms long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(data.getAudio_link()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		return data;
	}

	@Test
	public void aRowPlaysItsTrackFromThePlayListOrAloneAndASecondTapPauses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		DonutProgress button = new DonutProgress(activity);
		TextView time = new TextView(activity);
		root.addView(button);
		root.addView(time);
		activity.setContentView(root);
		DDAudioManager manager = DDAudioManager.getInstance(activity);
		manager.cleanList();
		GroupData first = item("41");
		GroupData second = item("42");
		manager.reFreshMusicList(new ArrayList<Music>(Arrays.asList(
				new Music("41", "Item 41", first.getAudio_link()), new Music("42", "Item 42", second.getAudio_link()))));
		TimeColorConfig colors = new TimeColorConfig(R.color.listen_red, R.color.listen_default_night,
				R.color.listen_red, R.color.listen_default_night);

		// The tag carries the item id, which matches the second track of the list.
		button.setTag("42");
		button.setOnStateChangeListener(new OnAudio_2CheckedChangeListener(activity, button, time, null, null, second,
				true, colors, null));
		button.performClick();
		// 300 ms of main looper time lets the work the tap posted run before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// Position 1 is track 42 in the existing list, which keeps both tracks.
		assertEquals(1, manager.getCurrentMusicPosition());
		assertEquals(2, manager.getMusicList().size());
		assertTrue(manager.isPlaying());
		assertEquals(DonutProgress.State.STATE_START, button.getState());

		button.performClick();
		// A second tap on the same button pauses playback and turns the button to its pause state.
		assertFalse(manager.isPlaying());
		assertEquals(DonutProgress.State.STATE_PAUSE, button.getState());

		GroupData other = item("43");
		button.setTag("43");
		button.setOnStateChangeListener(new OnAudio_2CheckedChangeListener(activity, button, time, null, null, other,
				true, colors, null));
		button.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("43", manager.getCurrentMusicId());
		// Track 43 was not in the list, so the list now holds it alone.
		assertEquals(1, manager.getMusicList().size());
		// Emptying the list keeps this track out of the singleton for later tests.
		manager.cleanList();
	}
}
