// Stands in for Vitamio's io.vov.vitamio.MediaPlayer (native player): only the listener types and
// the playback speed that the app sets.
package io.vov.vitamio;

public class MediaPlayer {

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	private float playbackSpeed = 1.0f;

	public void setPlaybackSpeed(float speed) {
		playbackSpeed = speed;
	}
}
