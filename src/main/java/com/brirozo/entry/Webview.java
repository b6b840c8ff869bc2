/*
 * Holds one ad entry: id, tagid, type, redirect_type, redirect_url, an h5txt body, start and end
 * times and an adToken. Each field has a getter and a setter with no checks.
 */
package com.brirozo.entry;

import java.io.Serializable;

/**
 * One ad of an article page (web_view in the article JSON).
 */
public class Webview implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String tagid;
	private String type;
	private String redirect_type;
	private String redirect_url;
	private String h5txt;
	/**
	 * start_time and end_time are strings whose format this class never checks. Deciding whether
	 * an ad is current is left to the caller.
	 */
	private String start_time;
	private String end_time;
	/**
	 * Like every field here, it is neither validated nor defaulted, so it reads null until set.
	 */
	private String adToken;

	public String getId() {
		return id;
	}

	public String getTagid() {
		return tagid;
	}

	public String getType() {
		return type;
	}

	public String getRedirect_type() {
		return redirect_type;
	}

	public String getRedirect_url() {
		return redirect_url;
	}

	public String getH5txt() {
		return h5txt;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getAdToken() {
		return adToken;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setRedirect_type(String redirect_type) {
		this.redirect_type = redirect_type;
	}

	public void setRedirect_url(String redirect_url) {
		this.redirect_url = redirect_url;
	}

	public void setH5txt(String h5txt) {
		this.h5txt = h5txt;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setAdToken(String adToken) {
		this.adToken = adToken;
	}

}
