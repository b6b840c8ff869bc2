/*
 * Serializable page of comments: a count and a live status held as strings, and two separate
 * CommentBlock lists, comments_hot and comments, each null until set.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class CommentData implements Serializable {
	private static final long serialVersionUID = -8179633093899621186L;

	/**
	 * Kept as a string as received; nothing here checks it against the sizes of the lists.
	 */
	private String count;

	private String live_status;

	private ArrayList<CommentBlock> comments_hot;

	private ArrayList<CommentBlock> comments;

	public ArrayList<CommentBlock> getComments_hot() {
		return comments_hot;
	}

	public void setComments_hot(ArrayList<CommentBlock> comments_hot) {
		this.comments_hot = comments_hot;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ArrayList<CommentBlock> getComments() {
		return comments;
	}

	public void setComments(ArrayList<CommentBlock> comments) {
		this.comments = comments;
	}

	public String getLive_status() {
		return live_status;
	}

	public void setLive_status(String live_status) {
		this.live_status = live_status;
	}

	/**
	 * Prints count, live status and the comments list; comments_hot is not included.
	 */
	@Override
	public String toString() {
		return "CommentData{" +
				"count='" + count + '\'' +
				", live_status='" + live_status + '\'' +
				", comments=" + comments +
				'}';
	}
}
