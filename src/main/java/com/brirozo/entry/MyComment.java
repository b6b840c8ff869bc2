/*
 * A serializable record of a comment and its article: comment_id, content, time, article_id,
 * article_title and news_link. No accessors are declared.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class MyComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String comment_id;
	private String content;
	private String time;
	private String article_id;
	private String article_title;
	private String news_link;
}
