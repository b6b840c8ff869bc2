package com.dd.music.entry;

import java.io.Serializable;

/**
 * One track of the audio player's play list: the news item it belongs to, its channel tag and
 * the address it plays from (a URL, or a local path once downloaded).
 */
public class Music implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String url;
	private String newsTagId;
	private String newsLink;
	private String imageUrl;
	private long duration;

	public Music() {
	}

	public Music(String id, String title, String url) {
		this.id = id;
		this.title = title;
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNewsTagId() {
		return newsTagId;
	}

	public void setNewsTagId(String newsTagId) {
		this.newsTagId = newsTagId;
	}

	public String getNewsLink() {
		return newsLink;
	}

	public void setNewsLink(String newsLink) {
		this.newsLink = newsLink;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
