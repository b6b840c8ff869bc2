/*
 * Serializable record of a focus item's title, description and cover, all strings read through
 * getters; the class has no setters.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class Focus implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String description;
	private String cover;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getCover() {
		return cover;
	}

}
