/*
 * Holds eight string fields set one at a time through plain setters. Every getter hands back its
 * field passed through Tool.isNull rather than the raw value.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class PushBean {

	/**
	 * The fields have package access, so code in com.brirozo.bean can read them directly and skip
	 * the Tool.isNull step that the getters apply.
	 */
	String id;
	String type;
	String title;
	String intro;
	String content;
	String date;
	String platform;
	String state;

	public String getId() {
		return Tool.isNull(this.id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return Tool.isNull(this.type);
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return Tool.isNull(this.title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return Tool.isNull(this.intro);
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getContent() {
		return Tool.isNull(this.content);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return Tool.isNull(this.date);
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPlatform() {
		return Tool.isNull(this.platform);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getState() {
		return Tool.isNull(this.state);
	}

	public void setState(String state) {
		this.state = state;
	}

}
