/*
 * Wraps a content-list response: a code, an error message, a count and an array of ContentBean
 * entries. The string getters pass through Tool.isNull, while getData returns the array exactly as
 * stored, possibly null.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class ContentResponseBean {
	
	private String code;
	private String error_msg;
	private ContentBean[] data;
	private String count;

	public String getCode() {
		return Tool.isNull(code);
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getError_msg() {
		return Tool.isNull(error_msg);
	}
	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
	public ContentBean[] getData() {
		return data;
	}
	public void setData(ContentBean[] data) {
		this.data = data;
	}
	public String getCount() {
		return Tool.isNull(count);
	}
	public void setCount(String count) {
		this.count = count;
	}
}
