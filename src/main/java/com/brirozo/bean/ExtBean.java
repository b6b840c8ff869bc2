/*
 * Bundles the three extension objects that a ContentBean or PaperBean can carry: article_ext,
 * article_ext_tag and article_ext_zhuanti. Unlike the leaf beans, its getters return the stored
 * references directly, so any of the three may be null when absent.
 */
package com.brirozo.bean;

public class ExtBean {
	
	private ExtArticleBean article_ext;
	private ExtArticleTagBean article_ext_tag;
	private ExtArticleTopicBean article_ext_zhuanti;

	public ExtArticleBean getArticle_ext() {
		return article_ext;
	}
	public void setArticle_ext(ExtArticleBean article_ext) {
		this.article_ext = article_ext;
	}
	public ExtArticleTagBean getArticle_ext_tag() {
		return article_ext_tag;
	}
	public void setArticle_ext_tag(ExtArticleTagBean article_ext_tag) {
		this.article_ext_tag = article_ext_tag;
	}
	public ExtArticleTopicBean getArticle_ext_zhuanti() {
		return article_ext_zhuanti;
	}
	public void setArticle_ext_zhuanti(ExtArticleTopicBean article_ext_zhuanti) {
		this.article_ext_zhuanti = article_ext_zhuanti;
	}
}
