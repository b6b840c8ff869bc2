/*
 * Carries one entry of a collected list as six string fields, each read through Tool.isNull and
 * written unchanged by its setter. Both time and collectTime are kept as strings, so any ordering
 * or date parsing happens in the caller.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class CollectListBean {
	
	private String id;
	private String title;
	private String source;
	private String time;
	private String sourceId;
	private String collectTime;

	public String getId() {
		return Tool.isNull(id);
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return Tool.isNull(title);
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSource() {
		return Tool.isNull(source);
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getTime() {
		return Tool.isNull(time);
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getSourceId() {
		return Tool.isNull(sourceId);
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public String getCollectTime() {
		return Tool.isNull(collectTime);
	}
	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}
}
