/*
 * Serializable record of one button: title, image, news_link and type strings, read-only through
 * getters. GroupData holds a list of these records.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class Button implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String image;
	private String news_link;
	private String type;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getNews_link() {
		return news_link;
	}

	public String getType() {
		return type;
	}

}
