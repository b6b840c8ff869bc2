/*
 * Holds a reduced channel record of four strings, id, value, value_en and orderby, each read
 * through Tool.isNull. PaperBean uses it in place of ChannelBean, which adds p_id, icon and a
 * SourceBean.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class PaperChannelBean {
	
	private String id;
	private String value;
	private String value_en;
	private String orderby;
	public String getId() {
		return Tool.isNull(id);
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getValue() {
		return Tool.isNull(value);
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getValue_en() {
		return Tool.isNull(value_en);
	}
	public void setValue_en(String value_en) {
		this.value_en = value_en;
	}
	public String getOrderby() {
		return Tool.isNull(orderby);
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

}
