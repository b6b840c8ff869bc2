// Stands in for Vitamio's io.vov.vitamio.widget.VideoView (native video player). Plain: it keeps the
// path, the play state and the position it is given; a set path reports "prepared" on the next
// turn of the main looper. No picture is decoded.
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends FrameLayout {

	private final MediaPlayer player = new MediaPlayer();
	private String path;
	private boolean playing;
	private long position;
	private MediaController controller;
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnCompletionListener onCompletionListener;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
		this.path = path;
		position = 0;
		post(new Runnable() {
			@Override
			public void run() {
				if (onPreparedListener != null && VideoView.this.path != null) {
					onPreparedListener.onPrepared(player);
				}
			}
		});
	}

	public String getVideoPath() {
		return path;
	}

	public void start() {
		playing = path != null;
	}

	public void pause() {
		playing = false;
	}

	public void stopPlayback() {
		playing = false;
		path = null;
		position = 0;
	}

	public boolean isPlaying() {
		return playing;
	}

	public long getCurrentPosition() {
		return position;
	}

	public void seekTo(long msec) {
		position = msec;
	}

	public void setVideoLayout(int layout, float aspectRatio) {
		requestLayout();
	}

	public void setMediaController(MediaController controller, Drawable drawable, boolean landscape) {
		this.controller = controller;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}
}
