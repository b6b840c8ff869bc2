/*
 * Holds one advert entry as plain string fields plus an Adrelation content object, and orders
 * entries by the numeric position stored in that content. Sorting a list of these puts lower
 * positions first; entries whose position cannot be read compare as equal.
 */
package com.brirozo.entry;

import com.brirozo.utils.MLog;

public class AdvertResponse implements Comparable<AdvertResponse>{

	/**
	 * String fields start as empty strings rather than null; content starts null.
	 */
	private String result = "";
	private String type = "";
	private String ad_pos_id = "";
	private String creative_id = "";
	private String creative_type = "";
	private String creative_width = "";
	private String creative_height = "";
	private Adrelation content;
	private String tpm_url1 = "";
	private String tpm_url2 = "";
	private String token = "";
	private String debug = "";

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAd_pos_id() {
		return ad_pos_id;
	}

	public void setAd_pos_id(String ad_pos_id) {
		this.ad_pos_id = ad_pos_id;
	}

	public String getCreative_id() {
		return creative_id;
	}

	public void setCreative_id(String creative_id) {
		this.creative_id = creative_id;
	}

	public String getCreative_type() {
		return creative_type;
	}

	public void setCreative_type(String creative_type) {
		this.creative_type = creative_type;
	}

	public String getCreative_width() {
		return creative_width;
	}

	public void setCreative_width(String creative_width) {
		this.creative_width = creative_width;
	}

	public String getCreative_height() {
		return creative_height;
	}

	public void setCreative_height(String creative_height) {
		this.creative_height = creative_height;
	}

	public Adrelation getContent() {
		return content;
	}

	public void setContent(Adrelation content) {
		this.content = content;
	}

	public String getTpm_url1() {
		return tpm_url1;
	}

	public void setTpm_url1(String tpm_url) {
		this.tpm_url1 = tpm_url;
	}
	
	public String getTpm_url2() {
		return tpm_url2;
	}
	
	public void setTpm_url2(String tpm_url) {
		this.tpm_url2 = tpm_url;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getDebug() {
		return debug;
	}

	public void setDebug(String debug) {
		this.debug = debug;
	}

	/**
	 * Compares by Integer.parseInt of each content's getPos and returns the difference, so
	 * positions "2" and "7" give -5 and the first entry sorts ahead.
	 */
	@Override
	public int compareTo(AdvertResponse another) {
		try {
			// If either content is null the method falls through to 0; a null argument throws
			// inside the try and also ends at 0.
			if (this.content != null && another.getContent() != null) {
				Adrelation anotherContent = another.getContent();
				int content_pos = Integer.parseInt(this.content.getPos());
				int another_content_pos = Integer.parseInt(anotherContent
						.getPos());
				return content_pos - another_content_pos;
			}
		} catch (Exception e) {
			// A non-numeric position, such as an empty string, makes parseInt throw; the error is
			// logged and the pair is treated as equal.
			MLog.printStackTrace(e);
		}
		return 0;
	}
}
