/*
 * Groups four extra article attributes, all held as strings and read through Tool.isNull.
 * is_toutiao is a flag kept as text, and nothing here converts it to a boolean, so callers compare
 * the string themselves. ExtBean holds it as article_ext.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class ExtArticleBean {
	
	private String sub_title;
	private String article_from;
	private String is_toutiao;
	private String content_img;

	public String getSub_title() {
		return Tool.isNull(sub_title);
	}
	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}
	public String getArticle_from() {
		return Tool.isNull(article_from);
	}
	public void setArticle_from(String article_from) {
		this.article_from = article_from;
	}
	public String getIs_toutiao() {
		return Tool.isNull(is_toutiao);
	}
	public void setIs_toutiao(String is_toutiao) {
		this.is_toutiao = is_toutiao;
	}
	public String getContent_img() {
		return Tool.isNull(content_img);
	}
	public void setContent_img(String content_img) {
		this.content_img = content_img;
	}
}
