/*
 * Comment that also carries a list of reply comments, null until set.
 */
package com.brirozo.entry;

import java.util.ArrayList;

public class CommentBlock extends Comment {

	private static final long serialVersionUID = -4549352371646620404L;

	private ArrayList<Comment> reply_comment;

	public ArrayList<Comment> getReply_comment() {
		return reply_comment;
	}

	public void setReply_comment(ArrayList<Comment> reply_comment) {
		this.reply_comment = reply_comment;
	}

	/**
	 * Prints only the reply list, so the block's own id and content do not appear.
	 */
	@Override
	public String toString() {
		return "CommentBlock{" +
				"reply_comment=" + reply_comment +
				'}';
	}
}
