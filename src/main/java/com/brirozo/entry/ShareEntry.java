/*
 * Holds the text, URLs and type tags for one share action, with public constants for image share
 * types and media share types. Each getter returns its field unchanged and each setter stores its
 * argument unchanged, so the object applies no rules of its own.
 */
package com.brirozo.entry;

public class ShareEntry {
	
	/**
	 * Image share type values. Nothing in this class checks share_type_img against them, so any
	 * string can be set.
	 */
	public static final String SHARE_TYPE_IMG_COMMENT ="share_comment";
	public static final String SHARE_TYPE_IMG_GOV_NEWS = "share_gov_news";
	public static final String SHARE_TYPE_IMG_GOV_INSTITUTION = "share_gov_institution";
	public static final String SHARE_TYPE_IMG_NORMAL_NEWS = "share_normal_news";
	  
	/**
	 * Media share type values, kept apart from the image types; share_type_media can also hold any
	 * string.
	 */
	public static final String SHARE_TYPE_MEDIA_AUDIO ="share_type_media_audio";
	public static final String SHARE_TYPE_MEDIA_VIDEO ="share_type_media_video";
	/**
	 * Every field starts as an empty string, so a fresh entry returns "" from every getter rather
	 * than null. A setter given null stores null, and the getter then returns null.
	 */
	private String id = "";
	private String title = "";
	private String desc = "";
	private String share_url = "";
	private String extenson_url = "";
	private String img_url = "";
	private String music_url = "";
	private String share_type_img = "";
	private String share_type_media ="";
	private String share_logo = "";
	
	public String getShare_logo() {
		return share_logo;
	}

	public void setShare_logo(String share_logo) {
		this.share_logo = share_logo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExtenson_url() {
		return extenson_url;
	}

	public void setExtenson_url(String extenson_url) {
		this.extenson_url = extenson_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getMusic_url() {
		return music_url;
	}

	public void setMusic_url(String music_url) {
		this.music_url = music_url;
	}

	public String getShare_type_img() {
		return share_type_img;
	}

	public void setShare_type_img(String share_type_img) {
		this.share_type_img = share_type_img;
	}

	public String getShare_type_media() {
		return share_type_media;
	}

	public void setShare_type_media(String share_type_media) {
		this.share_type_media = share_type_media;
	}

	

}
