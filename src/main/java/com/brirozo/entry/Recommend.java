/*
 * Describes a recommendation group: a name, a recommend_url and an ArrayList of HotApp entries.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class Recommend implements Serializable {
	private static final long serialVersionUID = -153499423683553984L;

	/**
	 * name and recommend_url start as empty strings, but hotApp starts null, so callers must check
	 * it before iterating.
	 */
	private String name = "";
	private String recommend_url = "";
	private ArrayList<HotApp> hotApp;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRecommend_url() {
		return recommend_url;
	}

	public void setRecommend_url(String recommend_url) {
		this.recommend_url = recommend_url;
	}

	public ArrayList<HotApp> getHotApp() {
		return hotApp;
	}

	public void setHotApp(ArrayList<HotApp> hotApp) {
		this.hotApp = hotApp;
	}

}
