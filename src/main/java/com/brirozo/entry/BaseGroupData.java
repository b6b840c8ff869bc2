/*
 * Serializable base that keeps news-item fields as protected members, so subclasses in any package
 * can read and write them directly.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.List;

/**
 * The fields common to every news item; GroupData adds their accessors.
 */
public class BaseGroupData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These fields have no initializers, so each stays null until assigned; news_class_id and
	 * image hold lists of strings rather than single strings.
	 */
	protected String category_id;
	protected String news_timestamp;
	protected String news_link;
	protected List<String> news_class_id;
	protected String news_datetime;
	protected String id;
	protected String title;
	protected String short_title;
	protected String description;
	protected String authors;
	protected String copyfrom;
	protected String likes_count;
	protected String comment_count;
	protected String view_type;
	protected String tags;
	protected String source_link;
	protected List<String> image;

}
