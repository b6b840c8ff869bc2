/*
 * Holds one institution as a serializable record of id, name, areaId, pinyin, subnum, a subscribe
 * flag, wap_url and strlikes. Only some fields have getters; all are set through plain setters
 * with no checks.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class Institution implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String areaId;
	private String pinyin;
	/**
	 * subnum and strlikes are strings, so any arithmetic on them needs parsing by the caller, who
	 * must also allow for null.
	 */
	private String subnum;
	/**
	 * A primitive, so it starts as false, while the String fields start as null.
	 */
	private boolean subscribe;
	private String wap_url;
	private String strlikes;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getStrlikes() {
		return strlikes;
	}

	public String getSubnum() {
		return subnum;
	}

	public String getWap_url() {
		return wap_url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setSubnum(String subnum) {
		this.subnum = subnum;
	}

	public void setSubscribe(boolean subscribe) {
		this.subscribe = subscribe;
	}

	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}

	public void setStrlikes(String strlikes) {
		this.strlikes = strlikes;
	}

}
