/*
 * Read-only Serializable record. Besides the picture (an ImageIndex), it carries id, name,
 * news_link, showtimes, start and end times and view_type, all strings.
 */
package com.brirozo.entry;

import java.io.Serializable;

/**
 * The cover (splash) page of /views/coverpages; image carries the picture url.
 */
public class Cover implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private ImageIndex image;
	private String news_link;
	/**
	 * showtimes, start_time and end_time are kept as the strings they arrive as; the class does no
	 * parsing or checking, so callers must turn them into numbers or times.
	 */
	private String showtimes;
	private String start_time;
	private String end_time;
	private String view_type;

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

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getView_type() {
		return view_type;
	}

}
