package com.brirozo.bean;

import com.brirozo.tool.Tool;

/**
 * Response wrapper for content items. The string getters go through Tool.isNull, while getData
 * returns the array as held, which is null until set.
 */
public class PicContentResponseBean {
	private String code;
	private String error_msg;
	private ContentBean[] data;
	private String count;

	/**
	 * 获取code
	 * 
	 */
	public String getCode() {
		return Tool.isNull(code);
	}

	/**
	 * 设置code
	 * 
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 获取error_msg
	 * 
	 */
	public String getError_msg() {
		return Tool.isNull(error_msg);
	}

	/**
	 * 设置error_msg
	 * 
	 * @param error_msg
	 */
	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	/**
	 * 获取文章java bean 对象
	 * 
	 */
	public ContentBean[] getData() {
		return data;
	}

	/**
	 * 设置文章java bean 对象
	 * 
	 * @param data
	 */
	public void setData(ContentBean[] data) {
		this.data = data;
	}

	/**
	 * 获取总数
	 * 
	 */
	public String getCount() {
		return Tool.isNull(count);
	}

	/**
	 * 设置总数
	 * 
	 * @param count
	 */
	public void setCount(String count) {
		this.count = count;
	}
}
