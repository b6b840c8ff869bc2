/*
 * Pairs a string id with a string value. Both getters pass the field through Tool.isNull, and both
 * setters store their input unchanged.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class SourceBean {
	private String id;
	private String value;

	public String getId() {
		return Tool.isNull(this.id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return Tool.isNull(this.value);
	}

	public void setValue(String value) {
		this.value = value;
	}

}
