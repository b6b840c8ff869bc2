/*
 * Describes one entry of ContentBean's images array with five string fields: url, url1, title,
 * orderby and create_time. All are returned through Tool.isNull. orderby stays a string, so
 * sorting by it needs parsing in the caller.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class ImagesBean {
	
	private String url;
	private String url1;
	private String title;
	private String orderby;
	private String create_time;

	public String getUrl() {
		return Tool.isNull(url);
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl1() {
		return Tool.isNull(url1);
	}
	public void setUrl1(String url1) {
		this.url1 = url1;
	}
	public String getTitle() {
		return Tool.isNull(title);
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOrderby() {
		return Tool.isNull(orderby);
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	public String getCreate_time() {
		return Tool.isNull(create_time);
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
