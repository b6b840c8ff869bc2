/*
 * Holds one source entry with an id, a value, a select_id and an is_delete string. No field has an
 * initial value, so a new instance holds nulls. Every getter passes its field through Tool.isNull
 * before returning it.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

/**
 * 选号
 * 
 * 
 */
public class PaperSourceBean {
	private String id;

	private String value;

	private String select_id;

	private String is_delete;

	/**
	 * 获取id
	 * 
	 */
	public String getId() {
		return Tool.isNull(id);
	}

	/**
	 * 设置id
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 获取select_id
	 * 
	 */
	public String getSelect_id() {
		return Tool.isNull(select_id);
	}

	/**
	 * 设置select_id
	 * 
	 * @param select_id
	 */
	public void setSelect_id(String select_id) {
		this.select_id = select_id;
	}

	/**
	 * 获取value
	 * 
	 */
	public String getValue() {
		return Tool.isNull(value);
	}

	/**
	 * 设置Value
	 * 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public String getIs_delete() {
		return Tool.isNull(is_delete);
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}
}
