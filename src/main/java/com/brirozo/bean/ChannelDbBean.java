/*
 * Persists a channel row through ORMLite: id is the key field and the other four annotated fields
 * become columns. The no-argument constructor, which ORMLite needs to build rows reflectively,
 * fills every field with empty strings and zero. The five-argument constructor sets all fields at
 * once. String getters route through Tool.isNull, while getorderby returns the raw int.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class ChannelDbBean implements Serializable {

	/**
	 * Primary key column, so its value must be unique among stored rows.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String title;
	@DatabaseField
	private String e_title;
	@DatabaseField
	private String source;
	@DatabaseField
	private int orderby;
	
	public ChannelDbBean(String id, String title, String e_title, String source, int orderby) {
		this.id = id;
		this.title = title;
		this.e_title = e_title;
		this.source = source;
		this.orderby = orderby;
	}
	
	public ChannelDbBean() {
		this.id = "";
		this.title = "";
		this.e_title = "";
		this.source = "";
		this.orderby = 0;
	}
	
	public void setid(String id) {
		this.id = id;
	}
	
	public String getid() {
		return Tool.isNull(this.id);
	}
	
	public void settitle(String title) {
		this.title = title;
	}
	
	public String gettitle() {
		return Tool.isNull(this.title);
	}

	public void sete_title(String e_title) {
		this.e_title = e_title;
	}
	
	public String gete_title() {
		return Tool.isNull(this.e_title);
	}
	
	public void setsource(String source) {
		this.source = source;
	}
	
	public String getsource() {
		return Tool.isNull(this.source);
	}
	
	public void setorderby(int orderby) {
		this.orderby = orderby;
	}
	
	public int getorderby() {
		return this.orderby;
	}
}
