/*
 * Serializable container joining one AudioFocus, two AudioGroup values named news and hot, and an
 * AudioLayouts value; each field is null until its setter is called.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class AudioData implements Serializable {

	private static final long serialVersionUID = -8219511386588995980L;
	private AudioFocus focus;
	/**
	 * news and hot share the AudioGroup type, so both carry a style string plus a list of items.
	 */
	private AudioGroup news;
	private AudioGroup hot;
	private AudioLayouts layouts;

	public AudioLayouts getLayouts() {
		return layouts;
	}

	public void setLayouts(AudioLayouts layouts) {
		this.layouts = layouts;
	}

	public AudioFocus getFocus() {
		return focus;
	}

	public void setFocus(AudioFocus focus) {
		this.focus = focus;
	}

	public AudioGroup getNews() {
		return news;
	}

	public void setNews(AudioGroup news) {
		this.news = news;
	}

	public AudioGroup getHot() {
		return hot;
	}

	public void setHot(AudioGroup hot) {
		this.hot = hot;
	}

}
