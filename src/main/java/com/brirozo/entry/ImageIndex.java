package com.brirozo.entry;

import java.io.Serializable;

/**
 * A picture address and its place (index) in an article.
 */
public class ImageIndex implements Serializable {

	private static final long serialVersionUID = 1L;

	private String index;
	private String url;

	public String getIndex() {
		return index;
	}

	public String getUrl() {
		return url;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
