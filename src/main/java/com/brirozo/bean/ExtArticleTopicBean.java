/*
 * Pairs an id with a name, both read through Tool.isNull. ExtBean holds it as article_ext_zhuanti.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class ExtArticleTopicBean {
	
	private String id;
	private String name;

	public String getId() {
		return Tool.isNull(id);
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return Tool.isNull(name);
	}
	public void setName(String name) {
		this.name = name;
	}
}
