/*
 * Ties a video's id and path to the VideoView and LinearLayout that show it, and keeps a playback
 * position that starts at 0. It holds live view references and does not implement Serializable.
 */
package com.brirozo.entry;

import android.widget.LinearLayout;

import io.vov.vitamio.widget.VideoView;

public class VideoInfo {
	private String id;
	private String path;
	private VideoView videoView;
	private LinearLayout lay;
	/**
	 * Stays 0 until setCurrentPosition stores a value.
	 */
	private long currentPosition=0;
	private int state;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public VideoView getVideoView() {
		return videoView;
	}

	public void setVideoView(VideoView videoView) {
		this.videoView = videoView;
	}

	public LinearLayout getLay() {
		return lay;
	}

	public void setLay(LinearLayout lay) {
		this.lay = lay;
	}

	public long getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(long currentPosition) {
		this.currentPosition = currentPosition;
	}

}
