/*
 * A read-only serializable record of one newspaper item: id, category, title and its style, image
 * addresses, news_link, view_type and row_num.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class PaperItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String category_id;
	private String title;
	private String title_style;
	/**
	 * A list rather than a single string, so an item can carry several picture addresses, or none
	 * when the list is null or empty.
	 */
	private ArrayList<String> image;
	private String news_link;
	private String view_type;
	/**
	 * row_num is a string, so ordering items by row needs parsing.
	 */
	private String row_num;

	public String getId() {
		return id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getTitle() {
		return title;
	}

	public String getTitle_style() {
		return title_style;
	}

	public ArrayList<String> getImage() {
		return image;
	}

	public String getNews_link() {
		return news_link;
	}

	public String getView_type() {
		return view_type;
	}

	public String getRow_num() {
		return row_num;
	}

}
