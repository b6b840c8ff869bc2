/*
 * A serializable pair of a keyword and its listen string, set and read through plain accessors
 * with no checks; either is null until set.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class KeyEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String keyword;
	private String listen;

	public String getKeyword() {
		return keyword;
	}

	public String getListen() {
		return listen;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setListen(String listen) {
		this.listen = listen;
	}

}
