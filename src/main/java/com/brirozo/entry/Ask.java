/*
 * Serializable holder of one question's fields, read through getters; the id is the one field with
 * a setter, so it can be changed after the object is filled.
 */
package com.brirozo.entry;

import java.io.Serializable;

/**
 * One question of the ask/answer lists and of "my questions".
 */
public class Ask implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String questionTime;
	/**
	 * status and questionTime are kept as strings, so callers compare or parse them as text.
	 */
	private String status;
	private String answer;
	private String domain;
	private String government;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAnswer() {
		return answer;
	}

	public String getQuestionTime() {
		return questionTime;
	}

	public String getStatus() {
		return status;
	}

	public void setId(String id) {
		this.id = id;
	}

}
