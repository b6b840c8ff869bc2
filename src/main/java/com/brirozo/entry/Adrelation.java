package com.brirozo.entry;

import java.io.Serializable;

/**
 * An ad place relation (categoryid, comma-separated advertid, area, style, pos) and the ad it carries
 * (image, title, link), as /views/adrelation and the ad list answer them.
 */
public class Adrelation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String categoryid;
	private String advertid;
	private String area;
	private String style;
	private String pos;
	private String image;
	private String title;
	private String link;

	public String getCategoryid() {
		return categoryid;
	}

	public String getAdvertid() {
		return advertid;
	}

	public String getArea() {
		return area;
	}

	public String getStyle() {
		return style;
	}

	public String getPos() {
		return pos;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

}
