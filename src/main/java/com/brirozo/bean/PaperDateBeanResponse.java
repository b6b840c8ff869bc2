package com.brirozo.bean;

import com.brirozo.tool.Tool;

/**
 * Response wrapper. The string getters go through Tool.isNull, but getData returns the array as
 * held, and that array is null until set.
 */
public class PaperDateBeanResponse {
	private String code;
	private String error_msg;
	private PaperDateBean[] data;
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
	 * @param error_msg
	 */
	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
	
	/**
	 * 获取期刊java bean 对象
	 *
	 */
	public PaperDateBean[] getData() {
		return data;
	}
	
	/**
	 * 设置期刊java bean 对象
	 * @param data
	 */
	public void setData(PaperDateBean[] data) {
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
	 * @param count
	 */
	public void setCount(String count) {
		this.count = count;
	}
}
