package com.brirozo.entry;

import java.io.Serializable;

/**
 * One message of the feedback chat (/views/getfeedback); the chat shows them by create_date.
 */
public class FeedbackChatItem implements Serializable, Comparable<FeedbackChatItem> {

	private static final long serialVersionUID = 1L;

	private String id;
	private String content;
	private String create_date;
	private CommentUser user;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_date() {
		return create_date;
	}

	public CommentUser getUser() {
		return user;
	}

	@Override
	public int compareTo(FeedbackChatItem another) {
		String a = create_date == null ? "" : create_date;
		String b = another.create_date == null ? "" : another.create_date;
		return a.compareTo(b);
	}

	public FeedbackChatItem() {
	}

	/** A message the user just sent, shown before the server lists it. */
	public FeedbackChatItem(CommentUser user, String content, String create_date) {
		this.user = user;
		this.content = content;
		this.create_date = create_date;
	}

}
