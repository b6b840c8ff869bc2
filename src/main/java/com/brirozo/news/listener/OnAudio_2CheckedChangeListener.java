/*
 * Drives one row's play button against the shared DDAudioManager. onStateChange chooses between
 * pausing and playing and tells the pre-click listener first. The onStart, onStop, onLooping and
 * onComplete callbacks recolour the time text, hide or show the divider and show the position. The
 * protected fields let subclasses reuse the same views and data.
 */
package com.brirozo.news.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.TimeColorConfig;
import com.brirozo.news.widget.DonutProgress;
import com.dd.music.audio.DDAudioManager;

/**
 * The play button of an audio row: a tap plays the row's track or pauses it; while it plays, the
 * time text shows the position in the playing colour and the row's divider is hidden.
 */
public class OnAudio_2CheckedChangeListener implements DonutProgress.OnStateChangeListener {

	/** Told before a tap plays (onPreStart) or pauses (onPreStop). */
	public interface OnPreClickListener {
		/**
		 * This nested interface shadows the package-level OnPreClickListener inside this class and
		 * its subclasses, and its methods get no View.
		 */
		void onPreStart();

		void onPreStop();
	}

	protected final Context context;
	protected final DonutProgress progress;
	protected final TextView timeView;
	protected final ImageView line;
	protected final RelativeLayout parent;
	protected final GroupData data;
	protected final boolean inList;
	protected final TimeColorConfig colorConfig;
	private final OnPreClickListener preClickListener;

	public OnAudio_2CheckedChangeListener(Context context, DonutProgress progress, TextView timeView,
			ImageView line, RelativeLayout parent, GroupData data, boolean inList,
			TimeColorConfig colorConfig, OnPreClickListener preClickListener) {
		this.context = context;
		this.progress = progress;
		this.timeView = timeView;
		this.line = line;
		this.parent = parent;
		this.data = data;
		this.inList = inList;
		this.colorConfig = colorConfig;
		this.preClickListener = preClickListener;
	}

	@Override
	public void onStateChange(DonutProgress.State current) {
		// In STATE_START the track is playing: the listener hears onPreStop before the pause, and
		// onStop then restores the resting look straight away.
		if (current == DonutProgress.State.STATE_START) {
			if (preClickListener != null) preClickListener.onPreStop();
			DDAudioManager.getInstance(context).pause();
			progress.pause();
			onStop();
		} else {
			if (preClickListener != null) preClickListener.onPreStart();
			// With inList true the track is looked for in the player's list; with false the list
			// is replaced by this track alone.
			AudioButtons.play(context, data, data.getId(), inList);
			DonutProgress.start(String.valueOf(progress.getTag()));
		}
	}

	@Override
	public void onStart() {
		AudioButtons.colorTime(context, timeView, colorConfig, true);
		if (line != null) line.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onStop() {
		AudioButtons.colorTime(context, timeView, colorConfig, false);
		if (line != null) line.setVisibility(View.VISIBLE);
		// The text kept in the time view's tag is put back once play stops.
		if (timeView != null && timeView.getTag() != null) timeView.setText(String.valueOf(timeView.getTag()));
	}

	@Override
	public void onLooping(int current, int max) {
		// Ticks with a zero max are skipped, which leaves the resting text shown.
		if (timeView != null && max > 0) timeView.setText(AudioButtons.toTime(current));
	}

	@Override
	public void onComplete() {
		onStop();
	}
}
