/*
 * Maps one picture row to an ORMLite table using the same column layout as PaperDbBean, but
 * without that bean's later fields such as sub_title, opinion, content_image and itemPos. Unlike
 * PaperDbBean, the constructors fill unset String fields with null rather than empty strings, and
 * every getter returns its raw field. As a result, callers receive null for any column that was
 * never set.
 */
package com.brirozo.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Implementing Serializable lets a row object also pass through Java serialization. Every field it
 * carries is an annotated column.
 */
public class PicDbBean implements Serializable {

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
	 * The only primitive column, so it is 0 rather than null whenever no constructor argument sets
	 * it.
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

	/**
	 * img_count and the three tag fields are assigned only by the full constructor or their
	 * setters. The shorter constructors never mention them, so they keep Java's default of null.
	 */
	@DatabaseField
	private String img_count;

	/**
	 * Unlike in PaperDbBean, tagId has both a getter and a setter here.
	 */
	@DatabaseField
	private String tagId;

	@DatabaseField
	private String tagValue;

	@DatabaseField
	private String tagColor;

	// 注意一点就是数据处理类一定要有个空的构造函数,这样框架就能够利用反射来创建其对象
	public PicDbBean() {

		// These null assignments match Java's defaults, so the constructor's effect is that every
		// String column starts null and channel_orderby starts at 0.
		id = null;

		img1 = null;

		img2 = null;

		img3 = null;

		title = null;

		intro = null;

		date = null;

		time = null;

		author = null;

		source_id = null;

		source = null;

		channel_id = null;

		channel = null;

		channel_e = null;

		channel_pic = null;

		channel_orderby = 0;

		content = null;

		vip = null;

		imglist = null;

		url = null;

		collect = null;

		read = null;
	}

	/**
	 * Takes only id, author, content and url from the arguments. Everything else is null or 0,
	 * including img_count and the tag fields.
	 */
	public PicDbBean(String id, String author, String content, String url) {

		this.id = id;

		img1 = null;

		img2 = null;

		img3 = null;

		title = null;

		intro = null;

		date = null;

		time = null;

		this.author = author;

		source_id = null;

		source = null;

		channel_id = null;

		channel = null;

		channel_e = null;

		channel_pic = null;

		channel_orderby = 0;

		this.content = content;

		vip = null;

		imglist = null;

		this.url = url;

		collect = null;

		read = null;
	}

	/**
	 * Same as the four-argument form, plus imglist.
	 */
	public PicDbBean(String id, String author, String content,
			String imglist, String url) {

		this.id = id;

		img1 = null;

		img2 = null;

		img3 = null;

		title = null;

		intro = null;

		date = null;

		time = null;

		this.author = author;

		source_id = null;

		source = null;

		channel_id = null;

		channel = null;

		channel_e = null;

		channel_pic = null;

		channel_orderby = 0;

		this.content = content;

		vip = null;

		this.imglist = imglist;

		this.url = url;

		collect = null;

		read = null;
	}

	/**
	 * Unlike the full constructor in PaperDbBean, this one also takes img1 to img3, so every
	 * declared column is assigned from an argument and none is forced to an empty string.
	 */
	public PicDbBean(String id, String img1, String img2, String img3,
			String title, String intro, String date, String time,
			String author, String source_id, String source,
			String channel_id, String channel, String channel_e,
			String channel_pic, int channel_orderby, String content,
			String vip, String imglist, String url, String collect,
			String read, String img_count, String tag_id, String tag_value,
			String tag_Color) {

		this.id = id;

		this.img1 = img1;

		this.img2 = img2;

		this.img3 = img3;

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
		// Returns the field as stored, with no Tool.isNull step. An id left null by the no-arg
		// constructor therefore comes back as null, and the same holds for every getter below.
		return id;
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
		return img1;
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
		return img2;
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
		return img3;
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
		return title;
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
		return intro;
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
		return date;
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
		return time;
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
		return author;
	}

	/**
	 * 设置选号source_id
	 * 
	 */
	public void setsource_id(String source_id) {
		this.source_id = source_id;
	}

	/**
	 * 获取选号source_id
	 * 
	 */
	public String getsource_id() {
		return source_id;
	}

	/**
	 * 设置来源（第四媒体）
	 * 
	 */
	public void setsource(String source) {
		this.source = source;
	}

	/**
	 * 获取来源（第四媒体）
	 * 
	 */
	public String getsource() {
		return source;
	}

	/**
	 * 设置版块channel_id
	 * 
	 */
	public void setchannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	/**
	 * 获取版块channel_id
	 * 
	 */
	public String getchannel_id() {
		return channel_id;
	}

	/**
	 * 设置版块中文
	 * 
	 */
	public void setchannel(String channel) {
		this.channel = channel;
	}

	/**
	 * 获取版块中文
	 * 
	 */
	public String getchannel() {
		return channel;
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
		return channel_e;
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
		return channel_pic;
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
		return content;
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
		return vip;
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
		return imglist;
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
		return url;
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
		return collect;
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
		return read;
	}

	/**
	 * The accessors from here on capitalise the part after get and set, unlike the all-lower-case
	 * names above. For example, getImg_count sits beside getread.
	 */
	public String getImg_count() {
		return img_count;
	}

	public void setImg_count(String img_count) {
		this.img_count = img_count;
	}

	/**
	 * The tag accessors are plain pass-throughs, so all three return null on a bean built with any
	 * constructor other than the full one until a setter or a loaded row fills them.
	 */
	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getTagValue() {
		return tagValue;
	}

	public void setTagValue(String tagValue) {
		this.tagValue = tagValue;
	}

	public String getTagColor() {
		return tagColor;
	}

	public void setTagColor(String tagColor) {
		this.tagColor = tagColor;
	}

}
