package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

/**
 * The video player put into a list row: it plays the row's video (a downloaded file or the
 * network address) as soon as it is ready, with the title over it.
 */
public class ListVideoView2 extends FrameLayout {

	private final VideoView video;
	private final TextView title;
	private boolean download;

	public ListVideoView2(Context context) {
		this(context, null);
	}

	public ListVideoView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		video = new VideoView(context);
		addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		title = new TextView(context);
		title.setTextColor(0xFFFFFFFF);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				video.start();
			}
		});
	}

	/** Whether the video plays from a downloaded file. */
	public void setDownload(boolean download) {
		this.download = download;
	}

	public boolean isDownload() {
		return download;
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setVideoPath(String path) {
		video.setVideoPath(path);
	}

	public void pause() {
		video.pause();
	}

	public boolean isPlaying() {
		return video.isPlaying();
	}

	public void stop() {
		video.stopPlayback();
	}
}
