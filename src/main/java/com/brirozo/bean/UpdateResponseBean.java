/*
 * Wraps a response made of a code, an error message, a count and an UpdateBean payload. The string
 * getters go through Tool.isNull, but getData returns its field as is, so it stays null until
 * setData is called.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class UpdateResponseBean {
	private String code;
	private String error_msg;
	private UpdateBean data;
	private String count;

	public String getCode() {
		return Tool.isNull(this.code);
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getError_msg() {
		return Tool.isNull(this.error_msg);
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public UpdateBean getData() {
		return data;
	}

	public void setData(UpdateBean data) {
		this.data = data;
	}

	public String getCount() {
		return Tool.isNull(this.count);
	}

	public void setCount(String count) {
		this.count = count;
	}
}
