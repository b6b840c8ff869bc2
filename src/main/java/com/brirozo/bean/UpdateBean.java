/*
 * Carries six string fields and can be serialized. It is filled either through the six-argument
 * constructor or through the no-argument constructor plus setters. Every getter passes its field
 * through Tool.isNull before returning it.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

import java.io.Serializable;

public class UpdateBean implements Serializable {

	/**
	 * With the version id fixed, serialized instances stay readable after compatible class
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String intro;
	private String version_num;
	private String date;
	private String file_url;

	public UpdateBean(String id, String title, String intro,
			String version_num, String date, String file_url) {
		this.id = id;
		this.title = title;
		this.intro = intro;
		this.version_num = version_num;
		this.date = date;
		this.file_url = file_url;
	}
	
	/**
	 * Setting each field to null matches Java's defaults; it just makes the empty state explicit
	 * for callers that fill the bean later through setters.
	 */
	public UpdateBean(){
		this.id = null;
		this.title = null;
		this.intro = null;
		this.version_num = null;
		this.date = null;
		this.file_url = null;
	}

	/**
	 * Accessor names are all lowercase after get/set (getid, getversion_num), unlike the getId
	 * form in PushBean. Callers must use these exact names.
	 */
	public void setid(String newsId) {
		this.id = newsId;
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

	public void setintro(String intro) {
		this.intro = intro;
	}

	public String getintro() {
		return Tool.isNull(this.intro);
	}

	public void setversion_num(String versionNum) {
		this.version_num = versionNum;
	}

	public String getversion_num() {
		return Tool.isNull(this.version_num);
	}

	public void setdate(String date) {
		this.date = date;
	}

	public String getdate() {
		return Tool.isNull(this.date);
	}

	public void setfile_url(String image) {
		this.file_url = image;
	}

	public String getfile_url() {
		return Tool.isNull(file_url);
	}

}
