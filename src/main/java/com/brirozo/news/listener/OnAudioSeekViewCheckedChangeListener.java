/*
 * Connects a row's seek view to the shared DDAudioManager. A tap while playing pauses both.
 * Otherwise the row's track plays from the player's list and the view is started through its tag.
 * Looping ticks refresh both the total and the elapsed time.
 */
package com.brirozo.news.listener;

import android.content.Context;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.news.widget.AudioSeekView;
import com.brirozo.news.widget.DonutProgress;
import com.dd.music.audio.DDAudioManager;

/** The inline player of an audio row: a tap plays the row's track in the list or pauses it. */
public class OnAudioSeekViewCheckedChangeListener implements DonutProgress.OnStateChangeListener {

	private final Context context;
	private final AudioSeekView seekView;
	private final TextView timeView;
	private final GroupData data;

	public OnAudioSeekViewCheckedChangeListener(Context context, AudioSeekView seekView, TextView timeView, GroupData data) {
		this.context = context;
		this.seekView = seekView;
		this.timeView = timeView;
		this.data = data;
	}

	@Override
	public void onStateChange(DonutProgress.State current) {
		// A view in STATE_START is playing, so this tap pauses it.
		if (current == DonutProgress.State.STATE_START) {
			DDAudioManager.getInstance(context).pause();
			seekView.pause();
		} else {
			// The total is set before play starts; toTime turns 75000 ms into 01:15.
			seekView.setTotal_time(AudioButtons.toTime(DDAudioManager.getInstance(context).getSeekingDurtion()));
			AudioButtons.play(context, data, data.getId(), true);
			AudioSeekView.start(String.valueOf(seekView.getTag()));
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onLooping(int current, int max) {
		// Every tick rewrites the total as well, so it follows the real length once the track is
		// loaded.
		seekView.setTotal_time(AudioButtons.toTime(max));
		if (timeView != null) timeView.setText(AudioButtons.toTime(current));
	}

	@Override
	public void onComplete() {
	}
}
