/*
 * Serializable item of a news group list. It adds its own type, channel, source, timing, media,
 * counter and status fields to the fields it inherits from BaseGroupData, and exposes the
 * inherited ones through accessors declared here. Items nest: medias holds further GroupData
 * items, buttons holds Button records and survey_choice lists SurveyChoice entries. The ACTIVITY_
 * arrays group type strings by the detail screen that opens them, so a caller matches getType
 * against them.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of a news group: the fields of BaseGroupData and those of the item's kinds (audio, video,
 * live, ask, help, survey, topic buttons, ads).
 */
public class GroupData extends BaseGroupData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * type is the string matched against the ACTIVITY_ arrays below, and setType lets a caller
	 * relabel an item.
	 */
	private String type;
	private String channel_id;
	private String channel_name;
	private String categories;
	private String source_id;
	private String source_title;
	private String start_date;
	private String start_time;
	private String end_time;
	private String adToken;
	private String video_link_1;
	private String audio_link;
	private String listen;
	/**
	 * The list getters return the lists held here, not copies, so changes made through a getter
	 * change this item.
	 */
	private ArrayList<GroupData> medias;
	private String medias_times;
	private ArrayList<Button> buttons;
	/**
	 * img_count, join_count, reply_count and subscribe_count are strings, so numeric use needs
	 * parsing, and parsing throws on null or on text that is not digits.
	 */
	private String img_count;
	private String istop;
	private String show_title;
	private String join_count;
	private String reply_count;
	private String subscribe_count;
	private String help_state;
	/**
	 * The three status fields are primitive ints, so an absent value reads as 0; only status_help
	 * has a setter.
	 */
	private int status_ask;
	private int status_help;
	private int status_live;
	private ArrayList<SurveyChoice> survey_choice;
	/**
	 * downLoadTime is a long that stays 0 until setDownLoadTime is called.
	 */
	private long downLoadTime;

	public String getType() {
		return type;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public String getCategories() {
		return categories;
	}

	public String getSource_id() {
		return source_id;
	}

	public String getSource_title() {
		return source_title;
	}

	public String getStart_date() {
		return start_date;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getAdToken() {
		return adToken;
	}

	public String getVideo_link_1() {
		return video_link_1;
	}

	public String getAudio_link() {
		return audio_link;
	}

	public String getListen() {
		return listen;
	}

	public ArrayList<GroupData> getMedias() {
		return medias;
	}

	public String getMedias_times() {
		return medias_times;
	}

	public ArrayList<Button> getButtons() {
		return buttons;
	}

	public String getImg_count() {
		return img_count;
	}

	public String getIstop() {
		return istop;
	}

	public String getShow_title() {
		return show_title;
	}

	public String getJoin_count() {
		return join_count;
	}

	public String getReply_count() {
		return reply_count;
	}

	public String getSubscribe_count() {
		return subscribe_count;
	}

	public String getHelp_state() {
		return help_state;
	}

	public int getStatus_ask() {
		return status_ask;
	}

	public int getStatus_help() {
		return status_help;
	}

	public int getStatus_live() {
		return status_live;
	}

	public ArrayList<SurveyChoice> getSurvey_choice() {
		return survey_choice;
	}

	public long getDownLoadTime() {
		return downLoadTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAdToken(String adToken) {
		this.adToken = adToken;
	}

	public void setDownLoadTime(long downLoadTime) {
		this.downLoadTime = downLoadTime;
	}

	public void setStatus_help(int status_help) {
		this.status_help = status_help;
	}

	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}

	/** The article types (type) that each detail screen opens. */
	public static final String[] ACTIVITY_NORMAL = {"normal", "government", "audio", "video"};
	public static final String[] ACTIVITY_ASK = {"ask"};
	public static final String[] ACTIVITY_IMG = {"img"};
	/**
	 * Both "live" and "interview" map to the living screen; a type found in none of these arrays
	 * matches no screen.
	 */
	public static final String[] ACTIVITY_LIVING = {"live", "interview"};

	/**
	 * The accessors from here on read and write fields declared in BaseGroupData, not in this
	 * class.
	 */
	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getNews_timestamp() {
		return news_timestamp;
	}

	public String getNews_link() {
		return news_link;
	}

	public void setNews_link(String news_link) {
		this.news_link = news_link;
	}

	public String getNews_datetime() {
		return news_datetime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getShort_title() {
		return short_title;
	}

	public void setShort_title(String short_title) {
		this.short_title = short_title;
	}

	public String getDescription() {
		return description;
	}

	public String getAuthors() {
		return authors;
	}

	public String getCopyfrom() {
		return copyfrom;
	}

	public String getLikes_count() {
		return likes_count;
	}

	public void setLikes_count(String likes_count) {
		this.likes_count = likes_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getView_type() {
		return view_type;
	}

	public void setView_type(String view_type) {
		this.view_type = view_type;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getSource_link() {
		return source_link;
	}

	public void setSource_link(String source_link) {
		this.source_link = source_link;
	}

	public void setCopyfrom(String copyfrom) {
		this.copyfrom = copyfrom;
	}

	/**
	 * image is a list of strings held by reference: setImage replaces it, and the getter returns
	 * that same list.
	 */
	public List<String> getImage() {
		return image;
	}

	public void setImage(List<String> image) {
		this.image = image;
	}

}
