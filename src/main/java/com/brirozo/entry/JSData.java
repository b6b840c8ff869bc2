/*
 * Gathers per-item flags, counters and display settings into one Serializable bean. Every accessor
 * reads or writes a single field with no checks, and no field is derived from another.
 */
package com.brirozo.entry;

import java.io.Serializable;


public class JSData implements Serializable{
	private static final long serialVersionUID = 7953483272203916020L;
	private String survey_id;
	private String praise;
	private boolean isSubscribed;
	private boolean paraisArticle;
	private int praise_num;
	/**
	 * Image loading starts enabled; every other field starts at its Java default (null, false or
	 * 0) until a setter runs.
	 */
	private boolean imgLoadEnble=true;
	private int fontSize;
	
	public String getSurvey_id() {
		return survey_id;
	}
	public void setSurvey_id(String survey_id) {
		this.survey_id = survey_id;
	}
	public String getPraise() {
		return praise;
	}
	public void setPraise(String praise) {
		this.praise = praise;
	}
	public boolean isSubscribed() {
		return isSubscribed;
	}
	public void setSubscribed(boolean isSubscribed) {
		this.isSubscribed = isSubscribed;
	}
	public boolean isParaisArticle() {
		return paraisArticle;
	}
	public void setParaisArticle(boolean paraisArticle) {
		this.paraisArticle = paraisArticle;
	}
	public int getWebInOs() {
		return webInOs;
	}
	public void setWebInOs(int webInOs) {
		this.webInOs = webInOs;
	}
	public boolean isFromInstitutionDetail() {
		return isFromInstitutionDetail;
	}
	public void setFromInstitutionDetail(boolean isFromInstitutionDetail) {
		this.isFromInstitutionDetail = isFromInstitutionDetail;
	}
	public int getPraise_num() {
		return praise_num;
	}
	public void setPraise_num(int praise_num) {
		this.praise_num = praise_num;
	}
	/**
	 * Same effect as setSubscribed: both write isSubscribed, so the later call of either wins.
	 */
	public void setIsSubscribed(boolean isSubscribed) {
		this.isSubscribed = isSubscribed;
	}
	/**
	 * Same effect as setFromInstitutionDetail: both write isFromInstitutionDetail.
	 */
	public void setIsFromInstitutionDetail(boolean isFromInstitutionDetail) {
		this.isFromInstitutionDetail = isFromInstitutionDetail;
	}
	/**
	 * Declared after the methods that use them; field position in the class body doesn't affect
	 * access from those methods.
	 */
	private int webInOs;
	private boolean isFromInstitutionDetail;
	public boolean isImgLoadEnble() {
		return imgLoadEnble;
	}
	public void setImgLoadEnble(boolean imgLoadEnble) {
		this.imgLoadEnble = imgLoadEnble;
	}
	public int getFontSize() {
		return fontSize;
	}
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	/**
	 * The text covers the id, praise, subscription, webInOs and detail fields only; imgLoadEnble
	 * and fontSize don't appear in it.
	 */
	@Override
	public String toString() {
		return "JSData [survey_id=" + survey_id + ", share=" + praise + ", isSubscribed=" + isSubscribed
				+ ", paraisArticle=" + paraisArticle + ", praise_num=" + praise_num + ", webInOs="
				+ webInOs + ", isFromInstitutionDetail=" + isFromInstitutionDetail + "]";
	}
}
