/*
 * A read-only serializable record of id, type, categoryid and news_link. With no setters, its
 * values are filled from outside the class.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class PushDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String categoryid;
	private String news_link;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public String getNews_link() {
		return news_link;
	}

}
