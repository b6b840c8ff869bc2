/*
 * Describes a tag attached to an article through four string fields: id, value, img and color.
 * Each is returned through Tool.isNull. ExtBean holds it as article_ext_tag.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class ExtArticleTagBean {
	
	private String id;
	private String value;
	private String img;
	private String color;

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
	public String getImg() {
		return Tool.isNull(img);
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getColor() {
		return Tool.isNull(color);
	}
	public void setColor(String color) {
		this.color = color;
	}
}
