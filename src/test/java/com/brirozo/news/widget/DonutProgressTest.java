/*
 * Checks the shared state of the donut play buttons. Two buttons carry track ids as tags, and the
 * static start call for one id puts that button in the start state and the other in the stop
 * state. When the one-second track ends, the started button returns to stop and reports complete
 * to its listener. The manager's list is cleared before and after use.
 */
package com.brirozo.news.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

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
public class DonutProgressTest {

	@Test
	public void startingOneButtonStopsTheOthersAndTheTrackEndStopsIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		final DonutProgress first = new DonutProgress(activity);
		final DonutProgress second = new DonutProgress(activity);
		// The tags are the ids that DonutProgress.start matches; "22" is also the music id below.
		first.setTag("21");
		second.setTag("22");
		root.addView(first);
		root.addView(second);
		activity.setContentView(root);
		final List<String> taps = new ArrayList<String>();
		second.setOnStateChangeListener(new DonutProgress.OnStateChangeListener() {
			public void onStart() { taps.add("start"); }
			public void onStop() { taps.add("stop"); }
			public void onLooping(int current, int max) { }
			public void onComplete() { taps.add("complete"); }
			public void onStateChange(DonutProgress.State current) { taps.add("tap " + current); }
		});

		Music music = new Music("22", "Noon", "http://127.0.0.1/audio/22.mp3");
		// A 1000 ms duration, so idling 1500 ms below runs past the track's end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		DDAudioManager manager = DDAudioManager.getInstance(activity);
		manager.cleanList();
		manager.reFreshMusicList(new ArrayList<Music>(Arrays.asList(music)));
		manager.playByPosition(0);

		// Called statically with an id, it sets the state of both buttons, not just the matching
		// one.
		DonutProgress.start("22");
		assertEquals(DonutProgress.State.STATE_STOP, first.getState());
		assertEquals(DonutProgress.State.STATE_START, second.getState());
		second.performClick();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(DonutProgress.State.STATE_STOP, second.getState());
		// No stop callback is expected, even though the state has returned to stop.
		assertEquals(Arrays.asList("start", "tap STATE_START", "complete"), taps);
		// Cleared so the track does not carry into other tests.
		manager.cleanList();
	}
}
