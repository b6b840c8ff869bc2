/*
 * Pairs an id with a startTime that can be set and read. Because startTime is a primitive int, a
 * record never given one reads as 0.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class MediaProgress implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private int startTime;

	public String getId() {
		return id;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

}
