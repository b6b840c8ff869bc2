package com.dd.music.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dd.music.entry.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's audio player: one play list, one MediaPlayer. Play, pause, resume and seek work on the
 * current track; each change of state goes to the registered listeners on the thread that made it
 * (MediaPlayer reports preparation and completion on the main looper).
 */
public class DDAudioManager {

	/** Where the player stands. */
	public enum State {
		IDLE, PREPARING, PLAYING, PAUSED, COMPLETED
	}

	/** Told of every change of the player's state. */
	public interface OnAudioStateListener {
		/** A track began playing from its start. */
		void onPlay(int position, Music music);

		/** A paused track went on. */
		void onResume(int position, Music music);

		/** Playing stopped: paused, cleared, failed or replaced by another track. */
		void onStop(int position, Music music);

		/** A track played to its end. */
		void onComplete(int position, Music music);
	}

	private static DDAudioManager instance;

	private final ArrayList<Music> musicList = new ArrayList<Music>();
	private final List<OnAudioStateListener> listeners = new ArrayList<OnAudioStateListener>();
	private MediaPlayer player;
	private State state = State.IDLE;
	private Music currentMusic;
	private int position = -1;
	private boolean goAhead;

	private DDAudioManager() {
	}

	/** The one player of the process; the context is not kept. */
	public static synchronized DDAudioManager getInstance(Context context) {
		if (instance == null) {
			instance = new DDAudioManager();
		}
		return instance;
	}

	public void addOnAudioStateListener(OnAudioStateListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeOnAudioStateListener(OnAudioStateListener listener) {
		listeners.remove(listener);
	}

	/** Whether a finished track is followed by the next one of the list. */
	public void SetGoAhead(boolean goAhead) {
		this.goAhead = goAhead;
	}

	/**
	 * Replaces the play list. A track that is playing goes on; if it is in the new list too, the
	 * current position becomes its place there.
	 */
	public void reFreshMusicList(ArrayList<Music> list) {
		musicList.clear();
		if (list != null) {
			musicList.addAll(list);
		}
		position = indexOf(currentMusic);
	}

	public List<Music> getMusicList() {
		return musicList;
	}

	/**
	 * Plays the track at this place of the list: a paused current track goes on where it was, a
	 * playing one is left as it is, any other track starts from its beginning.
	 */
	public void playByPosition(int pos) {
		if (pos < 0 || pos >= musicList.size()) {
			return;
		}
		Music music = musicList.get(pos);
		if (pos == position && music == currentMusic && player != null) {
			if (state == State.PAUSED) {
				player.start();
				state = State.PLAYING;
				for (OnAudioStateListener l : copyListeners()) {
					l.onResume(position, currentMusic);
				}
				return;
			}
			if (state == State.PLAYING || state == State.PREPARING) {
				return;
			}
		}
		start(pos, music);
	}

	private void start(int pos, Music music) {
		boolean wasActive = state == State.PLAYING || state == State.PREPARING || state == State.PAUSED;
		int oldPosition = position;
		Music oldMusic = currentMusic;
		release();
		if (wasActive) {
			for (OnAudioStateListener l : copyListeners()) {
				l.onStop(oldPosition, oldMusic);
			}
		}
		position = pos;
		currentMusic = music;
		final MediaPlayer mp = new MediaPlayer();
		player = mp;
		state = State.PREPARING;
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer p) {
				if (p != player || state != State.PREPARING) {
					return;
				}
				p.start();
				state = State.PLAYING;
				for (OnAudioStateListener l : copyListeners()) {
					l.onPlay(position, currentMusic);
				}
			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer p) {
				if (p != player) {
					return;
				}
				state = State.COMPLETED;
				for (OnAudioStateListener l : copyListeners()) {
					l.onComplete(position, currentMusic);
				}
				if (goAhead && position >= 0 && position + 1 < musicList.size()) {
					playByPosition(position + 1);
				}
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer p, int what, int extra) {
				if (p == player) {
					fail();
				}
				return true;
			}
		});
		try {
			mp.setDataSource(music.getUrl());
			mp.prepareAsync();
		} catch (Exception e) {
			fail();
		}
	}

	private void fail() {
		release();
		for (OnAudioStateListener l : copyListeners()) {
			l.onStop(position, currentMusic);
		}
	}

	/** Pauses the current track; one still being prepared is given up. */
	public void pause() {
		if (state == State.PLAYING) {
			player.pause();
			state = State.PAUSED;
		} else if (state == State.PREPARING) {
			release();
		} else {
			return;
		}
		for (OnAudioStateListener l : copyListeners()) {
			l.onStop(position, currentMusic);
		}
	}

	/** Stops playing and empties the play list. */
	public void cleanList() {
		boolean wasActive = state == State.PLAYING || state == State.PREPARING || state == State.PAUSED;
		int oldPosition = position;
		Music oldMusic = currentMusic;
		release();
		musicList.clear();
		currentMusic = null;
		position = -1;
		if (wasActive) {
			for (OnAudioStateListener l : copyListeners()) {
				l.onStop(oldPosition, oldMusic);
			}
		}
	}

	private void release() {
		if (player != null) {
			try {
				player.release();
			} catch (Exception ignored) {
			}
			player = null;
		}
		state = State.IDLE;
	}

	public void seekTo(int msec) {
		if (isPrepared()) {
			player.seekTo(msec);
		}
	}

	public State getState() {
		return state;
	}

	/** Playing, or asked to play and still preparing. */
	public boolean isPlaying() {
		return state == State.PLAYING || state == State.PREPARING;
	}

	/** The current track is loaded: playing or paused. */
	public boolean isPrepared() {
		return state == State.PLAYING || state == State.PAUSED;
	}

	public Music getCurrentMusic() {
		return currentMusic;
	}

	public String getCurrentMusicId() {
		return currentMusic == null || currentMusic.getId() == null ? "" : currentMusic.getId();
	}

	/** Place of the current track in the list, -1 when it is not there. */
	public int getCurrentMusicPosition() {
		return position;
	}

	public Music getNextMusic() {
		int next = position + 1;
		return position >= 0 && next < musicList.size() ? musicList.get(next) : null;
	}

	public Music getPrevoiusMusic() {
		int previous = position - 1;
		return position > 0 && previous < musicList.size() ? musicList.get(previous) : null;
	}

	/** Length of the current track in milliseconds, 0 until it is loaded. */
	public int getSeekingDurtion() {
		return isPrepared() || state == State.COMPLETED ? player.getDuration() : 0;
	}

	/** Where the current track stands in milliseconds, 0 until it is loaded. */
	public int getSeekingPosition() {
		return isPrepared() || state == State.COMPLETED ? player.getCurrentPosition() : 0;
	}

	private int indexOf(Music music) {
		if (music == null) {
			return -1;
		}
		for (int i = 0; i < musicList.size(); i++) {
			Music m = musicList.get(i);
			if (m == music || (m.getId() != null && m.getId().equals(music.getId()))) {
				musicList.set(i, music);
				return i;
			}
		}
		return -1;
	}

	private List<OnAudioStateListener> copyListeners() {
		return new ArrayList<OnAudioStateListener>(listeners);
	}
}
