/*
 * Holds one article as a serializable record: ids, titles, body, links, counters, sharing strings
 * and lists of guests, images, media, extended reading and web_view ads. Nearly everything is
 * read-only. Only type and web_view can be replaced after creation.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String showtitle;
	private String type;
	private String category_id;
	private String content;
	private String introduction;
	private String news_link;
	private String news_timestamp;
	private String cover;
	private String orgid;
	/**
	 * The counters are strings, so callers must parse comment_count, likes_count and
	 * subscribe_count before any arithmetic and must allow for null.
	 */
	private String comment_count;
	private String likes_count;
	private String subscribe_count;
	private String share_url;
	private String share_logo;
	private String share_slogan;
	private ArrayList<Guest> guestlist;
	private ArrayList<DetailImage> imgall;
	private ArrayList<Media> medias;
	private ArrayList<ExtendReading> extended_reading;
	private ArrayList<Webview> web_view;
	/**
	 * A primitive, so it defaults to false. With no setter here, its value can only come from
	 * outside the class, such as deserialization.
	 */
	private boolean isDownLoad;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getShowtitle() {
		return showtitle;
	}

	public String getType() {
		return type;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getContent() {
		return content;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getNews_link() {
		return news_link;
	}

	public String getNews_timestamp() {
		return news_timestamp;
	}

	public String getCover() {
		return cover;
	}

	public String getOrgid() {
		return orgid;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getLikes_count() {
		return likes_count;
	}

	public String getSubscribe_count() {
		return subscribe_count;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getShare_logo() {
		return share_logo;
	}

	public String getShare_slogan() {
		return share_slogan;
	}

	/**
	 * Each list getter returns the stored list itself, not a copy, so a caller's changes show up
	 * in this object. A list the data never had is null.
	 */
	public ArrayList<Guest> getGuestlist() {
		return guestlist;
	}

	public ArrayList<DetailImage> getImgall() {
		return imgall;
	}

	public ArrayList<Media> getMedias() {
		return medias;
	}

	public ArrayList<ExtendReading> getExtended_reading() {
		return extended_reading;
	}

	public ArrayList<Webview> getWeb_view() {
		return web_view;
	}

	public boolean isDownLoad() {
		return isDownLoad;
	}

	/**
	 * Replaces only the type; every other field keeps the value it had.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Swaps the whole ad list in one step. The object keeps the list it is given, so later changes
	 * to that list show up here.
	 */
	public void setWeb_view(ArrayList<Webview> web_view) {
		this.web_view = web_view;
	}

}
