/*
 * A serializable record of title, image and news_link. Title and news_link have getters; image has
 * none here.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class LifeService implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String image;
	private String news_link;

	public String getTitle() {
		return title;
	}

	public String getNews_link() {
		return news_link;
	}

}
