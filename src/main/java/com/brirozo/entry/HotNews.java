/*
 * Serializable record of one hot news entry (id, title, type, category_id and news_link),
 * read-only through getters. type is a plain string, so callers compare it as text.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class HotNews implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String type;
	private String category_id;
	private String news_link;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getNews_link() {
		return news_link;
	}

}
