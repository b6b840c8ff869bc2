/*
 * Describes one paper issue with Chinese and English titles, short titles, a date and a download
 * marker. The title getters take a flag that picks the language variant.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class PaperHistory implements Serializable {

	private static final long serialVersionUID = 419164157556437782L;

	/**
	 * All text fields start as empty strings, so getters return "" rather than null unless a
	 * setter stores null.
	 */
	private String title = "";
	private String date = "";
	private String englis_title = "";
	private String en_short_title = "";
	private String short_title = "";

	/**
	 * Download state is kept as a String with the default "-100"; isDownLoad returns that string,
	 * not a boolean.
	 */
	private String isDownLoad = "-100";

	/**
	 * When isChn is true this returns title, otherwise englis_title; for example, getTitle(false)
	 * on a fresh object gives "".
	 */
	public String getTitle(boolean isChn) {

		return isChn ? title : englis_title;

	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String isDownLoad() {
		return isDownLoad;
	}

	public void setDownLoad(String isDownLoad) {
		this.isDownLoad = isDownLoad;
	}

	public String getEnglis_title() {
		return englis_title;
	}

	public void setEnglis_title(String englis_title) {
		this.englis_title = englis_title;
	}

	/**
	 * Same choice for the short form: short_title when isChn is true, en_short_title otherwise.
	 */
	public String getShort_title(boolean isChn) {
		return isChn ? short_title : en_short_title;
	}

	public void setShort_title(String short_title) {
		this.short_title = short_title;
	}

	public String getEn_short_title() {
		return en_short_title;
	}

	public void setEn_short_title(String en_short_title) {
		this.en_short_title = en_short_title;
	}
	
	

}
