/*
 * LitePal DataSupport record that keeps the support and dissupport values, as strings, for one
 * news id.
 */
package com.brirozo.entry;

import org.litepal.crud.DataSupport;

public class MySurvey extends DataSupport {
	/**
	 * newsid starts as an empty string, while support and dissupport stay null until set.
	 */
	private String newsid = "";
	private String support;
	private String dissupport;

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public String getSupport() {
		return support;
	}

	public void setSupport(String support) {
		this.support = support;
	}

	public String getDissupport() {
		return dissupport;
	}

	public void setDissupport(String dissupport) {
		this.dissupport = dissupport;
	}
	
	public MySurvey(){
		
	}
	
	
}
