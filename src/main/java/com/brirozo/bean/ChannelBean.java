/*
 * Holds one channel record as plain string fields plus a nested SourceBean. Each string getter
 * routes its field through Tool.isNull before returning it, while every setter stores its argument
 * unchanged. The source getter returns the reference as stored, without that routing, so callers
 * may receive null there.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class ChannelBean {
	
	private String p_id;
	private String icon;
	private String id;
	private String value;
	private String value_en;
	/**
	 * Kept as a string rather than a number, so ordering by it needs parsing in the caller.
	 */
	private String orderby;
	private SourceBean source;

	public String getId() {
		return Tool.isNull(id);
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getP_id() {
		return Tool.isNull(p_id);
	}
	public void setP_id(String p_id) {
		this.p_id = p_id;
	}
	public String getIcon() {
		return Tool.isNull(icon);
	}
	public void setIcon(String icon) {
		this.icon = icon;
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
	public SourceBean getSource() {
		return source;
	}
	public void setSource(SourceBean source) {
		this.source = source;
	}
}
