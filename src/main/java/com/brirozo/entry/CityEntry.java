/*
 * Serializable record of one city. code, name and is_hot can be set after creation, while
 * english_name can only be read.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class CityEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private String english_name;
	/**
	 * is_hot is held as a string, so any check of the flag compares text instead of testing a
	 * boolean.
	 */
	private String is_hot;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getEnglish_name() {
		return english_name;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

}
