/*
 * A serializable record of a comment's id, content, time and CommentUser; no accessors are
 * declared here.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class NewsComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String comment_id;
	private String content;
	private String time;
	private CommentUser user;
}
