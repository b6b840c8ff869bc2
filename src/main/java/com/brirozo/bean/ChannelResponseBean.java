/*
 * Wraps a channel-list response: a code, an error message, a count and an array of ChannelBean
 * entries. The three string getters pass through Tool.isNull, while getData returns the array
 * exactly as stored, possibly null.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class ChannelResponseBean {
	
	private String code;
	private String error_msg;
	private ChannelBean[] data;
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
	public ChannelBean[] getData() {
		return data;
	}
	public void setData(ChannelBean[] data) {
		this.data = data;
	}
	public String getCount() {
		return Tool.isNull(count);
	}
	public void setCount(String count) {
		this.count = count;
	}
}
