/*
 * Models one paper item with eight string fields, each returned through Tool.isNull. It also holds
 * four nested references, ExtBean, SourceBean, PaperChannelBean and ImageResizeBean, which are
 * returned exactly as stored and so may be null. Its channel type is PaperChannelBean, which lacks
 * ChannelBean's p_id, icon and source, so the two channel shapes are not interchangeable. Unlike
 * ContentBean it has no images array, status or share_url, but it adds digest.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class PaperBean {
	
	private String id;
	private String title;
	private String intro;
	private String image;
	private String opinion;
	private String pub_time;
	private String content;
	private String digest;
	private ExtBean ext;
	private SourceBean source;
	private PaperChannelBean channel;
	private ImageResizeBean image_resize;

	public String getId() {
		return Tool.isNull(id);
	}
	public void setId(String id) {
		this.id = id;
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
	public ExtBean getExt() {
		return ext;
	}
	public void setExt(ExtBean ext) {
		this.ext = ext;
	}
	public SourceBean getSource() {
		return source;
	}
	public void setSource(SourceBean source) {
		this.source = source;
	}
	public PaperChannelBean getChannel() {
		return channel;
	}
	public void setChannel(PaperChannelBean channel) {
		this.channel = channel;
	}
	public ImageResizeBean getImage_resize() {
		return image_resize;
	}
	public void setImage_resize(ImageResizeBean image_resize) {
		this.image_resize = image_resize;
	}
	/**
	 * Lowercase accessor name; callers must use getcontent and setcontent, not getContent.
	 */
	public String getcontent() {
		return Tool.isNull(content);
	}
	public void setcontent(String content) {
		this.content = content;
	}
	public String getDigest() {
		return Tool.isNull(digest);
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
}
