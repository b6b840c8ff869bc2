/*
 * Models one content item as a mix of flat string fields and nested beans: SourceBean,
 * ChannelBean, ImageResizeBean, an ImagesBean array and ExtBean. Each string getter routes its
 * field through Tool.isNull, whereas each nested-bean getter and the images getter return the
 * stored reference directly, so callers must check those for null before descending. Flags such as
 * status and is_delete are kept as strings, not booleans, and nothing here interprets them.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class ContentBean {
	
	private String id;
	private String title;
	private String intro;
	private String image;
	private String content;
	private String author;
	private String pub_time;
	private String opinion;
	private String status;
	private String is_delete;
	private String share_url;
	/**
	 * Nested beans from here on are not passed through Tool.isNull; an absent object stays null.
	 */
	private SourceBean source;
	private ChannelBean channel;
	private ImageResizeBean image_resize;
	/**
	 * Returned by reference, so a caller changing its elements changes this bean's state too.
	 */
	private ImagesBean[] images;
	private ExtBean ext;

	public String getId() {
		return Tool.isNull(id);
	}
	public void setId(String id) {
		this.id = id;
	}
	public SourceBean getSource() {
		return source;
	}
	public void setSource(SourceBean source) {
		this.source = source;
	}
	public ChannelBean getChannel() {
		return channel;
	}
	public void setChannel(ChannelBean channel) {
		this.channel = channel;
	}
	public String getTitle() {
		return Tool.isNull(title);
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIntro() {
		return Tool.isNull(intro);
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getImage() {
		return Tool.isNull(image);
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getContent() {
		return Tool.isNull(content);
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAuthor() {
		return Tool.isNull(author);
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getPub_time() {
		return Tool.isNull(pub_time);
	}
	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}
	public String getOpinion() {
		return Tool.isNull(opinion);
	}
	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
	public String getStatus() {
		return Tool.isNull(status);
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIs_delete() {
		return Tool.isNull(is_delete);
	}
	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}
	public String getShare_url() {
		return Tool.isNull(share_url);
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public ImageResizeBean getImage_resize() {
		return image_resize;
	}
	public void setImage_resize(ImageResizeBean image_resize) {
		this.image_resize = image_resize;
	}
	public ImagesBean[] getImages() {
		return images;
	}
	public void setImages(ImagesBean[] images) {
		this.images = images;
	}
	public ExtBean getExt() {
		return ext;
	}
	public void setExt(ExtBean ext) {
		this.ext = ext;
	}
}
