/*
 * Holds one picture-album item. It carries id, title, intro and image strings; nested SourceBean,
 * PaperChannelBean, ImageResizeBean and ExtBean objects; a list of image strings with a separate
 * count; and opinion and pub_time strings. String getters pass through Tool.isNull, while the
 * getters for nested objects and the list return the stored references unchanged, so they can be
 * null.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

import java.util.ArrayList;

public class PicBean {
	private String id;
	private String title;
	private String intro;
	private String image;
	private SourceBean source;
	private PaperChannelBean channel;
	/**
	 * Kept as a string apart from images, and nothing in this class keeps it equal to
	 * images.size().
	 */
	private String images_count;
	private ImageResizeBean image_resize;
	private ExtBean ext;
	/**
	 * Declared as a concrete ArrayList. getImages returns this same list object, so any change a
	 * caller makes to it also shows up in this bean.
	 */
	private ArrayList<String> images;
	private String opinion;
	private String pub_time;

	/**
	 * 获取id
	 * 
	 */
	public String getId() {
		return Tool.isNull(id);
	}

	/**
	 * 设置id
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 获取title
	 * 
	 */
	public String getTitle() {
		return Tool.isNull(title);
	}

	/**
	 * 设置title
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取intro
	 * 
	 */
	public String getIntro() {
		return Tool.isNull(intro);
	}

	/**
	 * 设置intro
	 * 
	 * @param intro
	 */
	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * 获取image
	 * 
	 */
	public String getImage() {
		return Tool.isNull(image);
	}

	/**
	 * 设置image
	 * 
	 * @param image
	 */
	public void setImage(String image) {
		this.image = image;
	}

	public String getOpinion() {
		return Tool.isNull(opinion);
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getPub_time() {
		return Tool.isNull(pub_time);
	}

	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}

	/**
	 * 获取相册source
	 * 
	 */
	public SourceBean getSource() {
		// Returned without any null check, like channel, image_resize and ext, so a caller that
		// dereferences the result must allow for an item that never had a source set.
		return source;
	}

	/**
	 * 设置相册source
	 * 
	 * @param source
	 */
	public void setSource(SourceBean source) {
		this.source = source;
	}

	/**
	 * 获取相册channel
	 * 
	 */
	public PaperChannelBean getChannel() {
		return channel;
	}

	/**
	 * 设置相册channel
	 * 
	 * @param channel
	 */
	public void setChannel(PaperChannelBean channel) {
		this.channel = channel;
	}

	/**
	 * 获取相册缩略图信息
	 * 
	 */
	public ImageResizeBean getImage_resize() {
		return image_resize;
	}

	/**
	 * 设置相册缩略信息
	 * 
	 * @param image_resize
	 */
	public void setImage_resize(ImageResizeBean image_resize) {
		this.image_resize = image_resize;
	}

	/**
	 * 获取相册图片集合
	 * 
	 */
	public ArrayList<String> getImages() {
		return images;
	}

	/**
	 * 设置相册图片集合
	 * 
	 * @param images
	 */
	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	/**
	 * 获取相册图片数量
	 * 
	 */
	public String getImages_count() {
		return Tool.isNull(images_count);
	}

	/**
	 * 设置相册图片数量
	 * 
	 * @param images_count
	 */
	public void setImages_count(String images_count) {
		this.images_count = images_count;
	}

	public ExtBean getExt() {
		return ext;
	}

	public void setExt(ExtBean ext) {
		this.ext = ext;
	}

}
