/*
 * Adds to BaseResult one TopicObject in data. setData can replace it, and getData returns null
 * until it is filled.
 */
package com.brirozo.entry;

import java.io.Serializable;

/**
 * A topic answer (/content/getlistbytopicid).
 */
public class TopicResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	private TopicObject data;

	public TopicObject getData() {
		return data;
	}

	public void setData(TopicObject data) {
		this.data = data;
	}

}
