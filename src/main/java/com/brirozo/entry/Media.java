/*
 * A read-only serializable record of one media entry: type, img_url, source_url and summary.
 * NewsDetail keeps a list of these in medias.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class Media implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String img_url;
	private String source_url;
	private String summary;

	public String getType() {
		return type;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getSource_url() {
		return source_url;
	}

	public String getSummary() {
		return summary;
	}

}
