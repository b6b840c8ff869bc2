/*
 * Read-only Serializable record: the picture as an ImageIndex, plus id, name, news_link, showtimes
 * and allow_show_title.
 */
package com.brirozo.entry;

import java.io.Serializable;

/**
 * The focus (splash) image of /views/focusimg.
 */
public class FocusData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private ImageIndex image;
	private String news_link;
	private String showtimes;
	/**
	 * allow_show_title is a primitive boolean, so when no value was set it reads as false.
	 */
	private boolean allow_show_title;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ImageIndex getImage() {
		return image;
	}

	public String getNews_link() {
		return news_link;
	}

	public String getShowtimes() {
		return showtimes;
	}

	public boolean isAllow_show_title() {
		return allow_show_title;
	}

}
