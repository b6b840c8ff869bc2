package com.brirozo.entry;

import java.util.List;

/**
 * No accessors exist, so these fields can only be set or read through reflection.
 */
public class BaseGroupData {

	private String category_id;
	private String news_timestamp;
	private String news_link;
	private List<String> news_class_id;
	private String news_datetime;
	private String id;
	private String title;
	private String short_title;
	private String description;
	private String authors;
	private String copyfrom;
	private String likes_count;
	private String comment_count;
	private String view_type;
	private String tags;
	private String source_link;
	private List<String> image;

}
