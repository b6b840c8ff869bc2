package com.brirozo.news.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.news.ui.LiveMediaFullScreenActivity;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

/**
 * The live room's video: its stream and title; the room starts, pauses and stops it with its own life.
 * Its full-screen button plays the same stream full screen.
 */
public class LiveMediaView extends FrameLayout {

	private final VideoView video;
	private final TextView title;
	private String url;
	private long position;
	private boolean stopped;

	public LiveMediaView(Context context) {
		this(context, null);
	}

	public LiveMediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		video = new VideoView(context);
		addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		title = new TextView(context);
		title.setTextColor(0xFFFFFFFF);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		TextView fullScreen = new TextView(context);
		fullScreen.setText(R.string.live_full_screen_media);
		fullScreen.setBackgroundResource(R.drawable.video_list_full_screen);
		fullScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getContext().startActivity(new Intent(getContext(), LiveMediaFullScreenActivity.class)
						.putExtra("video_url", url).putExtra("video_title", title.getText().toString()));
			}
		});
		addView(fullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				video.seekTo(position);
				video.start();
			}
		});
	}

	/** The stream to show and its title; it starts when ready. */
	public void setUrlPath(String url, String text) {
		this.url = url;
		position = 0;
		stopped = false;
		title.setText(text);
		video.setVideoPath(url);
	}

	/** Goes on where it was paused, loading the stream again if it was stopped. */
	public void start() {
		if (url == null) {
			return;
		}
		if (stopped || video.getVideoPath() == null) {
			stopped = false;
			video.setVideoPath(url);
		} else {
			video.start();
		}
	}

	public void pause() {
		position = video.getCurrentPosition();
		video.pause();
	}

	public void stop() {
		position = 0;
		stopped = true;
		video.stopPlayback();
	}

	public boolean isPlaying() {
		return video.isPlaying();
	}
}
