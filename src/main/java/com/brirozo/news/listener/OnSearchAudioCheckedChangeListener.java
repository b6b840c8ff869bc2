/*
 * Plays a search result's audio on its own. The link serves as the track id and inList is false,
 * so the player's list is always replaced. The callbacks colour the time text and show the elapsed
 * position.
 */
package com.brirozo.news.listener;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.news.widget.DonutProgress;
import com.brirozo.news.widget.SearchAudio;
import com.dd.music.audio.DDAudioManager;

/**
 * The play button of a "listen" search result: the track is its audio link (also its id), played
 * on its own; the time text turns red while it plays.
 */
public class OnSearchAudioCheckedChangeListener implements DonutProgress.OnStateChangeListener {

	private final Context context;
	private final SearchAudio searchAudio;
	private final TextView timeView;
	private final GroupData data;

	public OnSearchAudioCheckedChangeListener(Context context, SearchAudio searchAudio, TextView timeView, GroupData data) {
		this.context = context;
		this.searchAudio = searchAudio;
		this.timeView = timeView;
		this.data = data;
	}

	@Override
	public void onStateChange(DonutProgress.State current) {
		// A view in STATE_START is playing; onStop is called directly so the grey colour and the
		// tag's text come back at once.
		if (current == DonutProgress.State.STATE_START) {
			DDAudioManager.getInstance(context).pause();
			searchAudio.pause();
			onStop();
		} else {
			AudioButtons.play(context, data, data.getAudio_link(), false);
			SearchAudio.start(String.valueOf(searchAudio.getTag()));
		}
	}

	@Override
	public void onStart() {
		// Only the colour changes on start; the text changes with the first tick.
		if (timeView != null) timeView.setTextColor(Color.rgb(0xD0, 0x2B, 0x2B));
	}

	@Override
	public void onStop() {
		// Without a time view there is nothing to restore.
		if (timeView == null) return;
		timeView.setTextColor(Color.GRAY);
		if (timeView.getTag() != null) timeView.setText(String.valueOf(timeView.getTag()));
	}

	@Override
	public void onLooping(int current, int max) {
		// Zero-max ticks are ignored; 61000 ms shows as 01:01.
		if (timeView != null && max > 0) timeView.setText(AudioButtons.toTime(current));
	}

	@Override
	public void onComplete() {
		onStop();
	}
}
