/*
 * Wraps a layout built by the subclass and drives it from the shared DDAudioManager instance. The
 * constructor inflates it through onFindBackground, asks each finder for its control and binds
 * listeners only to controls that exist. While attached, the view is the manager's state listener,
 * and a main-thread Runnable refreshes the controls every 500 ms while the manager reports
 * playing. Manager callbacks refresh the controls, start or stop that polling, then pass the event
 * to the matching page listener.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;

/**
 * The player bar of the audio pages, over DDAudioManager: play/pause (the box is checked while
 * paused), previous and next, "go on to the next track", a seek bar and the time "position /
 * length". Subclasses give the layout and find its controls; a finder that returns null means the
 * layout has no such control. The page is told of play, stop, resume and completion.
 */
public abstract class AudioView extends RelativeLayout implements DDAudioManager.OnAudioStateListener {

	public interface OnPlayListener {
		void onPlay(int position, Music currentMusic);
	}

	public interface OnStopListener {
		void onStop(int position, Music currentMusic);
	}

	public interface OnResumeListener {
		void onResume(int position, Music currentMusic);
	}

	public interface OnCompleteListener {
		void onComplete(int position, Music currentMusic);
	}

	/**
	 * Milliseconds between progress refreshes while playing.
	 */
	private static final int UPDATE_PERIOD = 500;

	protected CheckBox cb_playOrStop;
	protected CheckBox cb_goAhead;
	protected ImageView btn_previous;
	protected ImageView btn_next;
	protected ImageView btn_more;
	protected ImageView btn_back;
	protected ShareButton btn_share;
	protected SeekBar seek_bar;
	protected TextView tv_time;

	private OnPlayListener onPlayListener;
	private OnStopListener onStopListener;
	private OnResumeListener onResumeListener;
	private OnCompleteListener onCompleteListener;
	/**
	 * True while the user drags the seek bar, so refreshes don't move the thumb under the finger.
	 */
	private boolean tracking;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable progress = new Runnable() {
		@Override
		public void run() {
			refreshProgress();
			// Polling stops by itself once the manager stops reporting playing; onPlay and
			// onResume start it again.
			if (manager().isPlaying()) {
				handler.postDelayed(this, UPDATE_PERIOD);
			}
		}
	};

	private final CompoundButton.OnCheckedChangeListener playOrStopListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean paused) {
			// Checked means paused, so checking pauses and unchecking plays the current track;
			// Math.max turns a negative position into the first track.
			if (paused) {
				manager().pause();
			} else {
				manager().playByPosition(Math.max(0, manager().getCurrentMusicPosition()));
			}
		}
	};

	public AudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The finders are called from this constructor, so fields a subclass sets in its own
		// constructor or initializers are not set yet when they run.
		View background = onFindBackground(LayoutInflater.from(context));
		addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		cb_playOrStop = onFindCb_playOrStop(background);
		cb_goAhead = onFindCb_goAhead(background);
		btn_previous = onFindBtn_previous(background);
		btn_next = onFindBtn_next(background);
		btn_more = onFindBtn_more(background);
		btn_back = onFindBtn_back(background);
		btn_share = onFindBtn_share(background);
		seek_bar = onFindSeekBar(background);
		tv_time = onFindTv_time(background);
		bindControls();
	}

	public abstract View onFindBackground(LayoutInflater inflater);

	public abstract CheckBox onFindCb_playOrStop(View parent);

	public abstract CheckBox onFindCb_goAhead(View parent);

	public abstract ImageView onFindBtn_previous(View parent);

	public abstract ImageView onFindBtn_next(View parent);

	public abstract ImageView onFindBtn_more(View parent);

	public abstract ImageView onFindBtn_back(View parent);

	public abstract TextView onFindTv_time(View parent);

	public abstract SeekBar onFindSeekBar(View parent);

	public abstract ShareButton onFindBtn_share(View parent);

	public abstract void showNotify(boolean showNotify);

	private DDAudioManager manager() {
		return DDAudioManager.getInstance(getContext());
	}

	private void bindControls() {
		if (cb_playOrStop != null) {
			cb_playOrStop.setOnCheckedChangeListener(playOrStopListener);
		}
		if (cb_goAhead != null) {
			cb_goAhead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					manager().SetGoAhead(isChecked);
				}
			});
		}
		if (btn_previous != null) {
			btn_previous.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button does nothing when the manager reports no previous track; the next
					// button below works the same way.
					if (manager().getPrevoiusMusic() != null) {
						manager().playByPosition(manager().getCurrentMusicPosition() - 1);
					}
				}
			});
		}
		if (btn_next != null) {
			btn_next.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (manager().getNextMusic() != null) {
						manager().playByPosition(manager().getCurrentMusicPosition() + 1);
					}
				}
			});
		}
		if (seek_bar != null) {
			seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					tracking = true;
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					tracking = false;
					// The manager seeks only when the drag ends, using the bar's progress in the
					// same units refreshProgress gave setMax from the manager's duration. The
					// refresh then shows the new time at once.
					manager().seekTo(seekBar.getProgress());
					refreshProgress();
				}
			});
		}
	}

	/** Shows the player's state: the play box, the seek bar and the time. */
	protected void refreshProgress() {
		DDAudioManager m = manager();
		// A box whose checked state equals playing is out of step; e.g. playing while checked (the
		// paused look) gets unchecked.
		if (cb_playOrStop != null && cb_playOrStop.isChecked() == m.isPlaying()) {
			// The listener is removed during setChecked, so syncing the box never calls pause or
			// playByPosition.
			cb_playOrStop.setOnCheckedChangeListener(null);
			cb_playOrStop.setChecked(!m.isPlaying());
			cb_playOrStop.setOnCheckedChangeListener(playOrStopListener);
		}
		int duration = m.getSeekingDurtion();
		int position = m.getSeekingPosition();
		if (seek_bar != null && !tracking) {
			seek_bar.setMax(duration);
			seek_bar.setProgress(position);
		}
		if (tv_time != null) {
			tv_time.setText(toTime(position) + " / " + toTime(duration));
		}
	}

	private static String toTime(int millis) {
		// E.g. 125000 ms gives 125 s and "02:05"; negatives show "00:00". Minutes have no cap, so
		// 3600000 ms shows "60:00".
		int seconds = Math.max(0, millis) / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		manager().addOnAudioStateListener(this);
		// Refreshed at once so a view attached mid-track shows the current state; polling starts
		// only if the manager is playing.
		refreshProgress();
		if (manager().isPlaying()) {
			handler.post(progress);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		manager().removeOnAudioStateListener(this);
		// Removing the callback stops the Runnable from refreshing a detached view.
		handler.removeCallbacks(progress);
	}

	@Override
	public void onPlay(int position, Music music) {
		refreshProgress();
		// Removed before posting so repeated play events never leave two polling loops running.
		handler.removeCallbacks(progress);
		handler.post(progress);
		if (onPlayListener != null) onPlayListener.onPlay(position, music);
	}

	@Override
	public void onResume(int position, Music music) {
		refreshProgress();
		handler.removeCallbacks(progress);
		handler.post(progress);
		if (onResumeListener != null) onResumeListener.onResume(position, music);
	}

	@Override
	public void onStop(int position, Music music) {
		refreshProgress();
		handler.removeCallbacks(progress);
		if (onStopListener != null) onStopListener.onStop(position, music);
	}

	@Override
	public void onComplete(int position, Music music) {
		// Polling stops first, then one last refresh shows the finished state.
		handler.removeCallbacks(progress);
		refreshProgress();
		if (onCompleteListener != null) onCompleteListener.onComplete(position, music);
	}

	public void setOnPlayListener(OnPlayListener listener) {
		onPlayListener = listener;
	}

	public void setOnStopListener(OnStopListener listener) {
		onStopListener = listener;
	}

	public void setOnResumeListener(OnResumeListener listener) {
		onResumeListener = listener;
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		onCompleteListener = listener;
	}

	public ImageView getBtn_more() {
		return btn_more;
	}

	public ImageView getBtn_back() {
		return btn_back;
	}

	public ShareButton getBtn_share() {
		return btn_share;
	}
}
