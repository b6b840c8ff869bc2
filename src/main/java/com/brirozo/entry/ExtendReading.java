/*
 * Serializable record of one extended-reading entry: document and tag ids, title, tags, picture,
 * link, type, view_type, start and end times and an adToken. Every field is a string with a
 * setter, so a caller can build an entry by hand as well as get one from parsed data.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class ExtendReading implements Serializable {

	private static final long serialVersionUID = 1L;

	private String docid;
	private String tagid;
	private String title;
	private String tags;
	private String img_url;
	private String news_link;
	/**
	 * type, view_type, start_time, end_time and adToken have the same names as GroupData's fields,
	 * so an entry can be filled field by field from a GroupData item.
	 */
	private String type;
	private String view_type;
	/**
	 * The time strings are stored exactly as set, with no format check; a caller that compares
	 * them against the clock must parse them first and handle null.
	 */
	private String start_time;
	private String end_time;
	private String adToken;

	public String getAdToken() {
		return adToken;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getNews_link() {
		return news_link;
	}

	public String getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getView_type() {
		return view_type;
	}

	public void setAdToken(String adToken) {
		this.adToken = adToken;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setView_type(String view_type) {
		this.view_type = view_type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setNews_link(String news_link) {
		this.news_link = news_link;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

}
