/*
 * Holds one option of a vote: its id, text and count. All three are Strings that start empty, with
 * plain accessors and a toString that Survey's toString uses when it prints its list.
 */
package com.brirozo.entry;

import java.io.Serializable;

/**
 * 投票选项
 * 
 */
public class SurveyChoice implements Serializable {

	private static final long serialVersionUID = 3335275212256339102L;
	private String poll_id = "";// 选项id
	private String poll_title = ""; // 选项内容
	/**
	 * The count is kept as a String, so any arithmetic on it needs parsing first.
	 */
	private String poll_count = "";// 选项数目

	public String getPoll_id() {
		return poll_id;
	}

	public void setPoll_id(String poll_id) {
		this.poll_id = poll_id;
	}

	public String getPoll_title() {
		return poll_title;
	}

	public void setPoll_title(String poll_title) {
		this.poll_title = poll_title;
	}

	public String getPoll_count() {
		return poll_count;
	}

	public void setPoll_count(String poll_count) {
		this.poll_count = poll_count;
	}

	@Override
	public String toString() {
		return "SurveyChoice [poll_id=" + poll_id + ", poll_title="
				+ poll_title + ", poll_count=" + poll_count + "]";
	}
}
