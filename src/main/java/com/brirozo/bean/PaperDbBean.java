/*
 * Maps one article row to an ORMLite table and also carries it through the app as a Serializable
 * object. Four constructors fill different subsets of the columns. Most of the remaining String
 * fields become empty strings, but a few are left null depending on the constructor. Every String
 * getter passes its field through Tool.isNull instead of returning it directly, and the setters
 * store values unchanged. One field, itemPos, is not annotated, so it lives only on the in-memory
 * object.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Implementing Serializable means every non-transient field, itemPos included, travels with the
 * object when it is serialized, even though the database does not store itemPos.
 */
public class PaperDbBean implements Serializable {

	// id = true 表示该字段为主键
	@DatabaseField(id = true)
	private String id;

	@DatabaseField
	private String img1;

	@DatabaseField
	private String img2;

	@DatabaseField
	private String img3;

	@DatabaseField
	private String title;

	@DatabaseField
	private String intro;

	@DatabaseField
	private String date;

	@DatabaseField
	private String time;

	@DatabaseField
	private String author;

	@DatabaseField
	private String source_id;

	@DatabaseField
	private String source;

	@DatabaseField
	private String channel_id;

	@DatabaseField
	private String channel;

	@DatabaseField
	private String channel_e;

	@DatabaseField
	private String channel_pic;

	/**
	 * The only primitive column. Every constructor except the full one sets it to 0, and its
	 * getter returns it directly rather than through Tool.isNull.
	 */
	@DatabaseField
	private int channel_orderby;

	@DatabaseField
	private String content;

	@DatabaseField
	private String vip;

	@DatabaseField
	private String imglist;

	@DatabaseField
	private String url;

	@DatabaseField
	private String collect;

	@DatabaseField
	private String read;

	@DatabaseField
	private String sub_title;

	@DatabaseField
	private String article_from;

	@DatabaseField
	private String is_toutiao;

	@DatabaseField
	private String zhuanti_id;

	@DatabaseField
	private String zhuanti_top_image;

	@DatabaseField
	private String zhuanti_name;

	@DatabaseField
	private String article_abstract;

	/**
	 * Assigned only by the full constructor or setImg_count; the other three constructors leave it
	 * null.
	 */
	@DatabaseField
	private String img_count;

	/**
	 * 标签
	 */
	@DatabaseField
	private String tagId;

	/**
	 * tagValue and tagColor, like tagId above, are filled only by the full constructor or by
	 * setters. The class declares no getter or setter for tagId, so once constructed it is
	 * reachable only as a column.
	 */
	@DatabaseField
	private String tagValue;

	@DatabaseField
	private String tagColor;
	
	/**
	 * No constructor assigns opinion, so it stays null until setOpinion is called or a stored row
	 * is loaded into the object.
	 */
	@DatabaseField
	private String opinion;
	
	/**
	 * Not annotated, so ORMLite neither stores nor loads this field. A bean read back from the
	 * table runs the no-arg constructor and gets the initializer value 3, which means a position
	 * set with setItemPos is lost after a store-and-reload round trip.
	 */
	private int itemPos = 3;
	
	/**
	 * Like opinion, no constructor assigns content_image, so it stays null until set.
	 */
	@DatabaseField
	private String content_image;

	// 注意一点就是数据处理类一定要有个空的构造函数,这样框架就能够利用反射来创建其对象
	public PaperDbBean() {

		// Every column starts as an empty string, or 0 for channel_orderby, except img_count, the
		// three tag fields, opinion and content_image, which this constructor leaves null.
		id = "";

		img1 = "";

		img2 = "";

		img3 = "";

		title = "";

		intro = "";

		date = "";

		time = "";

		author = "";

		source_id = "";

		source = "";

		channel_id = "";

		channel = "";

		channel_e = "";

		channel_pic = "";

		channel_orderby = 0;

		content = "";

		vip = "";

		imglist = "";

		url = "";

		collect = "";

		read = "";

		sub_title = "";

		article_from = "";

		is_toutiao = "";

		zhuanti_id = "";

		zhuanti_top_image = "";

		zhuanti_name = "";

		article_abstract = "";
	}

	/**
	 * Uses the same defaults as the no-arg constructor, but takes id, author, content and url from
	 * the arguments exactly as given, null included.
	 */
	public PaperDbBean(String id, String author, String content, String url) {

		this.id = id;

		img1 = "";

		img2 = "";

		img3 = "";

		title = "";

		intro = "";

		date = "";

		time = "";

		this.author = author;

		source_id = "";

		source = "";

		channel_id = "";

		channel = "";

		channel_e = "";

		channel_pic = "";

		channel_orderby = 0;

		this.content = content;

		vip = "";

		imglist = "";

		this.url = url;

		collect = "";

		read = "";

		sub_title = "";

		article_from = "";

		is_toutiao = "";

		zhuanti_id = "";

		zhuanti_top_image = "";

		zhuanti_name = "";

		this.article_abstract = "";
	}

	/**
	 * Differs from the four-argument form only by also taking imglist.
	 */
	public PaperDbBean(String id, String author, String content,
			String imglist, String url) {

		this.id = id;

		img1 = "";

		img2 = "";

		img3 = "";

		title = "";

		intro = "";

		date = "";

		time = "";

		this.author = author;

		source_id = "";

		source = "";

		channel_id = "";

		channel = "";

		channel_e = "";

		channel_pic = "";

		channel_orderby = 0;

		this.content = content;

		vip = "";

		this.imglist = imglist;

		this.url = url;

		collect = "";

		read = "";

		sub_title = "";

		article_from = "";

		is_toutiao = "";

		zhuanti_id = "";

		zhuanti_top_image = "";

		zhuanti_name = "";

		this.article_abstract = "";
	}

	/**
	 * Takes nearly every column as an argument, and the three tag parameters land in tagId,
	 * tagValue and tagColor. sub_title, article_from, zhuanti_id, zhuanti_top_image, zhuanti_name,
	 * article_abstract, opinion and content_image are never assigned here and stay null. By
	 * contrast, the other constructors set most of these to empty strings.
	 */
	public PaperDbBean(String id, String title, String intro,
			String date, String time, String author, String source_id,
			String source, String channel_id, String channel,
			String channel_e, String channel_pic, int channel_orderby,
			String content, String vip, String imglist, String url,
			String collect, String read, String img_count, String tag_id,
			String tag_value, String tag_Color) {

		this.id = id;

		// img1 to img3 have no parameters in this constructor and are forced to empty strings, so
		// images must be supplied afterwards through setimg1 to setimg3.
		img1 = "";

		img2 = "";

		img3 = "";

		this.title = title;

		this.intro = intro;

		this.date = date;

		this.time = time;

		this.author = author;

		this.source_id = source_id;

		this.source = source;

		this.channel_id = channel_id;

		this.channel = channel;

		this.channel_e = channel_e;

		this.channel_pic = channel_pic;

		this.channel_orderby = channel_orderby;

		this.content = content;

		this.vip = vip;

		this.imglist = imglist;

		this.url = url;

		this.collect = collect;

		this.read = read;

		this.img_count = img_count;

		this.tagId = tag_id;

		this.tagValue = tag_value;

		this.tagColor = tag_Color;

		// is_toutiao is likewise not a parameter and is reset to an empty string after the tag
		// fields.
		this.is_toutiao = "";
	}
	/**
	 * 设置id
	 * 
	 */
	public void setid(String id) {
		this.id = id;
	}

	/**
	 * 获取id
	 * 
	 */
	public String getid() {
		// Each String getter hands its field to Tool.isNull, so a column that a constructor left
		// null reaches that method rather than going straight back to the caller.
		return Tool.isNull(id);
	}

	/**
	 * 设置图片组图1
	 * 
	 */
	public void setimg1(String img1) {
		this.img1 = img1;
	}

	/**
	 * 获取图片组图1
	 * 
	 */
	public String getimg1() {
		return Tool.isNull(img1);
	}

	/**
	 * 设置图片组图2
	 * 
	 */
	public void setimg2(String img2) {
		this.img2 = img2;
	}

	/**
	 * 获取图片组图2
	 * 
	 */
	public String getimg2() {
		return Tool.isNull(img2);
	}

	/**
	 * 设置图片组图3
	 * 
	 */
	public void setimg3(String img3) {
		this.img3 = img3;
	}

	/**
	 * 获取图片组图3
	 * 
	 */
	public String getimg3() {
		return Tool.isNull(img3);
	}

	/**
	 * 设置文章标题
	 * 
	 */
	public void settitle(String title) {
		this.title = title;
	}

	/**
	 * 获取文章标题
	 * 
	 */
	public String gettitle() {
		return Tool.isNull(title);
	}

	/**
	 * 设置文章简介
	 * 
	 */
	public void setintro(String intro) {
		this.intro = intro;
	}

	/**
	 * 获取文章简介
	 * 
	 */
	public String getintro() {
		return Tool.isNull(intro);
	}

	/**
	 * 设置文章日期
	 * 
	 */
	public void setdate(String date) {
		this.date = date;
	}

	/**
	 * 获取文章日期
	 * 
	 */
	public String getdate() {
		return Tool.isNull(date);
	}

	/**
	 * 设置文章时间
	 * 
	 */
	public void settime(String time) {
		this.time = time;
	}

	/**
	 * 获取文章时间
	 * 
	 */
	public String gettime() {
		return Tool.isNull(time);
	}

	/**
	 * 设置文章作者
	 * 
	 */
	public void setauthor(String author) {
		this.author = author;
	}

	/**
	 * 获取文章作者
	 * 
	 */
	public String getauthor() {
		return Tool.isNull(author);
	}

	/**
	 * 设置文章选号source_id
	 * 
	 */
	public void setsource_id(String source_id) {
		this.source_id = source_id;
	}

	/**
	 * 获取文章选号source_id
	 * 
	 */
	public String getsource_id() {
		return Tool.isNull(source_id);
	}

	/**
	 * 设置文章来源（第四媒体）
	 * 
	 */
	public void setsource(String source) {
		this.source = source;
	}

	/**
	 * 获取文章来源（第四媒体）
	 * 
	 */
	public String getsource() {
		return Tool.isNull(source);
	}

	/**
	 * 设置文章版块channel_id
	 * 
	 */
	public void setchannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	/**
	 * 获取文章版块channel_id
	 * 
	 */
	public String getchannel_id() {
		return Tool.isNull(channel_id);
	}

	/**
	 * 设置文章版块中文
	 * 
	 */
	public void setchannel(String channel) {
		this.channel = channel;
	}

	/**
	 * 获取文章版块中文
	 * 
	 */
	public String getchannel() {
		return Tool.isNull(channel);
	}

	/**
	 * 设置版块英文
	 * 
	 */
	public void setchannel_e(String channel_e) {
		this.channel_e = channel_e;
	}

	/**
	 * 获取版块英文
	 * 
	 */
	public String getchannel_e() {
		return Tool.isNull(channel_e);
	}

	/**
	 * 设置版块图片
	 * 
	 */
	public void setchannel_pic(String channel_pic) {
		this.channel_pic = channel_pic;
	}

	/**
	 * 获取版块图片
	 * 
	 */
	public String getchannel_pic() {
		return Tool.isNull(channel_pic);
	}

	/**
	 * 设置版块排序
	 * 
	 */
	public void setchannel_orderby(int channel_orderby) {
		this.channel_orderby = channel_orderby;
	}

	/**
	 * 获取版块排序
	 * 
	 */
	public int getchannel_orderby() {
		return this.channel_orderby;
	}

	/**
	 * 设置文章内容
	 * 
	 */
	public void setcontent(String content) {
		this.content = content;
	}

	/**
	 * 获取文章内容
	 * 
	 */
	public String getcontent() {
		return Tool.isNull(content);
	}

	/**
	 * 设置订阅vip
	 * 
	 */
	public void setvip(String vip) {
		this.vip = vip;
	}

	/**
	 * 获取订阅vip
	 * 
	 */
	public String getvip() {
		return Tool.isNull(vip);
	}

	/**
	 * 设置文章图片集合
	 * 
	 */
	public void setimglist(String imglist) {
		this.imglist = imglist;
	}

	/**
	 * 获取文章图片集合
	 * 
	 */
	public String getimglist() {
		return Tool.isNull(imglist);
	}

	/**
	 * 设置文章连接地址
	 * 
	 */
	public void seturl(String url) {
		this.url = url;
	}

	/**
	 * 获取文章连接地址
	 * 
	 */
	public String geturl() {
		return Tool.isNull(url);
	}

	/**
	 * 设置文章是否已收藏
	 * 
	 */
	public void setcollect(String collect) {
		this.collect = collect;
	}

	/**
	 * 获取文章是否已收藏
	 * 
	 */
	public String getcollect() {
		return Tool.isNull(collect);
	}

	/**
	 * 设置文章是否阅读
	 * 
	 */
	public void setread(String read) {
		this.read = read;
	}

	/**
	 * 获取文章是否阅读
	 * 
	 */
	public String getread() {
		return Tool.isNull(read);
	}

	public String getImg_count() {
		return Tool.isNull(img_count);
	}

	public void setImg_count(String img_count) {
		this.img_count = img_count;
	}

	/**
	 * From here on, accessor names are camel case while the fields keep underscores. For example,
	 * getSubTitle reads sub_title, getZhuanTiName reads zhuanti_name and getArticleAbstract reads
	 * article_abstract.
	 */
	public String getSubTitle() {
		return Tool.isNull(sub_title);
	}

	public void setSubTitle(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getArticleFrom() {
		return Tool.isNull(article_from);
	}

	public void setArticleFrom(String article_from) {
		this.article_from = article_from;
	}

	public String getIsTouTiao() {
		return Tool.isNull(is_toutiao);
	}

	public void setIsTouTiao(String is_toutiao) {
		this.is_toutiao = is_toutiao;
	}

	public String getZhuantiId() {
		return Tool.isNull(zhuanti_id);
	}

	public void setZhuantiId(String zhuanti_id) {
		this.zhuanti_id = zhuanti_id;
	}

	public String getZhuantiTopImage() {
		return Tool.isNull(zhuanti_top_image);
	}

	public void setZhuantiTopImage(String zhuanti_top_image) {
		this.zhuanti_top_image = zhuanti_top_image;
	}

	public String getTagValue() {
		return Tool.isNull(tagValue);
	}

	public void setTagValue(String tagValue) {
		this.tagValue = tagValue;
	}

	public String getTagColor() {
		return Tool.isNull(tagColor);
	}

	public void setTagColor(String tagColor) {
		this.tagColor = tagColor;
	}

	public String getOpinion() {
		return Tool.isNull(opinion);
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getZhuanTiName() {
		return Tool.isNull(zhuanti_name);
	}

	public void setZhuanTiName(String zhuanti_name) {
		this.zhuanti_name = zhuanti_name;
	}

	/**
	 * Returns 3 unless setItemPos changed it on this same instance, because the value is never
	 * persisted.
	 */
	public int getItemPos() {
		return itemPos;
	}

	public void setItemPos(int itemPos) {
		this.itemPos = itemPos;
	}

	public String getContentImage() {
		return Tool.isNull(content_image);
	}

	public void setContentImage(String content_image) {
		this.content_image = content_image;
	}

	/**
	 * The full constructor leaves article_abstract null, while the other three constructors set it
	 * to an empty string.
	 */
	public String getArticleAbstract() {
		return Tool.isNull(article_abstract);
	}

	public void setArticleAbstract(String article_abstract) {
		this.article_abstract = article_abstract;
	}
}
