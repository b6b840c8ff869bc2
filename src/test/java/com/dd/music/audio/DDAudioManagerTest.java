/*
 * Drives the DDAudioManager singleton with Robolectric's ShadowMediaPlayer, which is given a 3000
 * ms clip for each known URL so playback advances by idling the main looper. Each test starts from
 * a cleared manager with a list of two tracks and going ahead off. A listener records play,
 * resume, stop and complete callbacks as strings. The tests compare that exact order, as well as
 * the current position, the current track and its neighbours.
 */
package com.dd.music.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dd.music.entry.Music;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DDAudioManagerTest {

	private DDAudioManager manager;
	/**
	 * Callback log, one string per event, holding the position and, for play, the track id.
	 */
	private final List<String> events = new ArrayList<String>();
	private final Music first = new Music("11", "Morning", "http://127.0.0.1/audio/11.mp3");
	private final Music second = new Music("12", "Evening", "http://127.0.0.1/audio/12.mp3");

	@Before
	public void setUp() {
		// Registers a 3000 ms clip for both URLs; a URL without media info, as in the last test,
		// cannot be opened by the shadow player.
		for (Music m : Arrays.asList(first, second)) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(m.getUrl()),
					new ShadowMediaPlayer.MediaInfo(3000, 0));
		}
		// getInstance returns a shared manager, so each setUp clears its list before adding a new
		// listener and track list.
		manager = DDAudioManager.getInstance(RuntimeEnvironment.getApplication());
		manager.cleanList();
		// Only the first test turns going ahead on; the others never play a track to its end.
		manager.SetGoAhead(false);
		manager.addOnAudioStateListener(new DDAudioManager.OnAudioStateListener() {
			public void onPlay(int position, Music music) { events.add("play " + position + " " + music.getId()); }
			public void onResume(int position, Music music) { events.add("resume " + position); }
			public void onStop(int position, Music music) { events.add("stop " + position); }
			public void onComplete(int position, Music music) { events.add("complete " + position); }
		});
		manager.reFreshMusicList(new ArrayList<Music>(Arrays.asList(first, second)));
	}

	/**
	 * Advances the main looper's clock by the given time, running any player callbacks that fall
	 * due by then.
	 */
	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void playsPausesResumesAndGoesAheadThroughTheList() {
		manager.SetGoAhead(true);
		manager.playByPosition(0);
		// playByPosition reports playing at once while preparation is still pending; the play
		// event arrives only after idling.
		assertTrue(manager.isPlaying());
		assertFalse(manager.isPrepared());
		idle(10);
		assertEquals(Arrays.asList("play 0 11"), events);
		assertEquals("11", manager.getCurrentMusicId());
		assertSame(second, manager.getNextMusic());
		assertNull(manager.getPrevoiusMusic());
		assertEquals(3000, manager.getSeekingDurtion());

		// pause keeps the prepared state, so playing position 0 again resumes instead of
		// reloading, which the logged stop 0 and resume 0 show.
		manager.pause();
		assertFalse(manager.isPlaying());
		assertTrue(manager.isPrepared());
		manager.playByPosition(0);
		assertTrue(manager.isPlaying());

		// 3100 ms covers the 3000 ms clip; completion then goes ahead to track 1, which gets its
		// own play event.
		idle(3100);
		assertEquals(Arrays.asList("play 0 11", "stop 0", "resume 0", "complete 0", "play 1 12"), events);
		assertEquals(1, manager.getCurrentMusicPosition());
		assertSame(first, manager.getPrevoiusMusic());
		assertNull(manager.getNextMusic());
	}

	@Test
	public void aNewListKeepsThePlayingTrackAtItsNewPlace() {
		// Track 12 sits at index 1 in both lists, so after the refresh the playing position is
		// still 1.
		manager.playByPosition(1);
		idle(10);
		Music third = new Music("13", "Noon", "http://127.0.0.1/audio/13.mp3");
		manager.reFreshMusicList(new ArrayList<Music>(Arrays.asList(third, second)));
		assertEquals(1, manager.getCurrentMusicPosition());
		// Asking for the position already playing adds no event: the log still holds only the
		// first play.
		manager.playByPosition(1);
		idle(10);
		assertEquals(Arrays.asList("play 1 12"), events);
		assertTrue(manager.isPlaying());

		// Once the playing track is missing from the new list, the position becomes -1, yet the
		// current music is still the old track.
		manager.reFreshMusicList(new ArrayList<Music>(Arrays.asList(third)));
		assertEquals(-1, manager.getCurrentMusicPosition());
		assertSame(second, manager.getCurrentMusic());
	}

	@Test
	public void aTrackThatCannotBeOpenedStopsThePlayer() {
		Music broken = new Music("14", "Broken", "http://127.0.0.1/audio/missing.mp3");
		manager.reFreshMusicList(new ArrayList<Music>(Arrays.asList(broken)));
		// Opening the URL with no media info fails: the listener gets stop 0 and no play event.
		manager.playByPosition(0);
		idle(10);
		assertFalse(manager.isPlaying());
		assertEquals(Arrays.asList("stop 0"), events);

		// After cleanList the current id is an empty string, not null.
		manager.cleanList();
		assertEquals("", manager.getCurrentMusicId());
		assertTrue(manager.getMusicList().isEmpty());
	}
}
