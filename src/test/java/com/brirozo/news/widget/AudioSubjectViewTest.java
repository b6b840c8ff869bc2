/*
 * Drives the audio album bar through the DDAudioManager from getInstance. Two tracks with
 * 65-second media info are registered with ShadowMediaPlayer, and the first is played. The test
 * then checks the bar's time label, its next button reporting each track to the play listener, and
 * the play/stop toggle pausing playback. The manager's list is cleared before loading and again at
 * the end, so no tracks are left from another test.
 */
package com.brirozo.news.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioSubjectViewTest {

	@Test
	public void theAlbumBarShowsTheTrackAndMovesThroughThePlayList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AudioSubjectView bar = new AudioSubjectView(activity, null);
		activity.setContentView(bar);
		final List<String> played = new ArrayList<String>();
		bar.setOnPlayListener(new AudioView.OnPlayListener() {
			public void onPlay(int position, Music music) { played.add(position + " " + music.getTitle()); }
		});
		List<Music> tracks = Arrays.asList(new Music("31", "Part one", "http://127.0.0.1/audio/31.mp3"),
				new Music("32", "Part two", "http://127.0.0.1/audio/32.mp3"));
		for (Music m : tracks) {
			// Robolectric's media player needs info registered for every data source it is given.
			// 65000 ms is what makes the label read 01:05.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(m.getUrl()), new ShadowMediaPlayer.MediaInfo(65000, 0));
		}
		DDAudioManager manager = DDAudioManager.getInstance(activity);
		manager.cleanList();
		manager.reFreshMusicList(new ArrayList<Music>(tracks));
		manager.playByPosition(0);
		// Lets the updates posted by playback reach the bar.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

		// Unchecked while a track plays.
		assertFalse(bar.getPlayorStop().isChecked());
		assertEquals("00:00 / 01:05", bar.getTv_time().getText().toString());
		bar.getBtn_next().performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		// The listener recorded the first track on play and the second on next, each with its list
		// position.
		assertEquals(Arrays.asList("0 Part one", "1 Part two"), played);

		bar.getPlayorStop().performClick();
		assertTrue(bar.getPlayorStop().isChecked());
		// Checked means stopped, and the manager must agree.
		assertFalse(manager.isPlaying());
		manager.cleanList();
	}
}
