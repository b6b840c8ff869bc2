/*
 * LitePal DataSupport record pairing a comment id with a num value, both kept as strings.
 */
package com.brirozo.entry;

import org.litepal.crud.DataSupport;

public class MyPraise extends DataSupport {
	/**
	 * Starts as an empty string rather than null; num starts null.
	 */
	private String commentid = "";
	private String num;

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public MyPraise() {

	}

}
