/*
 * Serializable pair of strings, a newsid and its points.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class Area implements Serializable{
	
	private static final long serialVersionUID = 4171938607302547743L;
	/**
	 * Both start as empty strings, so getters return "" rather than null until set.
	 */
	private String newsid = "";
	private String points = "";
	
	public String getNewsid() {
		return newsid;
	}
	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
}
