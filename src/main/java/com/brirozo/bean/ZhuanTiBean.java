/*
 * Holds an id, a name and an image string. The lowercase getters pass each field through
 * Tool.isNull, and the setters store input unchanged.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class ZhuanTiBean {
	private String id;
	private String name;
	private String img;

	public String getid() {
		return Tool.isNull(this.id);
	}

	public void setid(String id) {
		this.id = id;
	}

	public String getname() {
		return Tool.isNull(this.name);
	}

	public void setname(String name) {
		this.name = name;
	}

	public String getimg() {
		return Tool.isNull(img);
	}

	public void setimg(String img) {
		this.img = img;
	}

}
