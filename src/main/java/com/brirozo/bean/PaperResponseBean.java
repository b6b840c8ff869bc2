/*
 * Holds one decoded reply for a list of papers: a status code, an error message, an array of
 * PaperBean items, a count kept as a string and a ZhuanTiBean. The String getters pass through
 * Tool.isNull, but getData and getzhuanti return the stored references unchanged, so either can be
 * null.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class PaperResponseBean {
	private String code;
	private String error_msg;
	private PaperBean[] data;
	/**
	 * Stored separately from data, and nothing here keeps it equal to data.length.
	 */
	private String count;
	private ZhuanTiBean zhuanti;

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
	public PaperBean[] getData() {
		return data;
	}

	/**
	 * 设置文章java bean 对象
	 * 
	 * @param data
	 */
	public void setData(PaperBean[] data) {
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

	public ZhuanTiBean getzhuanti() {
		return zhuanti;
	}

	public void setzhuanti(ZhuanTiBean zhuanti) {
		this.zhuanti = zhuanti;
	}
}
