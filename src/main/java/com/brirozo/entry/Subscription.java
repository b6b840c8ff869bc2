/*
 * Holds one subscribed organisation: its id, names, logo, address, like count, description,
 * related Institution2 list, and the flags and timestamp that go with it. The no-argument
 * constructor sets empty strings and the current time. The other two constructors go through
 * createSubscription, which also marks the entry as ADD and sets view_type to "type0". Getters and
 * setters give plain access to every field except the constants.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订阅机构实体类
 */
public class Subscription implements Serializable {

    private static final long serialVersionUID = -6300111848999287352L;//序列化id

    /*机构全称*/
    public String org_full_name;
    /*是否显示描述*/
    private boolean isShowDesc = true;
	/**
	 * ADD and DEL are the two values meant for is_del, and createSubscription is the only code
	 * here that writes ADD.
	 */
	public static final String ADD = "0";
	public static final String DEL = "1";
	private String org_id;//订阅的机构id
	private String org_name;//订阅的机构名称
	private String org_logo;//订阅的机构logo
	private String org_wap_url;//订阅的机构的地址
	private String org_likes;//订阅的机构的收藏量
	private String is_del;//订阅的标记 0为添加  1为删除
	private String org_description;//描述
	private ArrayList<Institution2> in;//相关媒体
	private String view_type;
	private String time;//订阅的时间
	private boolean isOffLine;//是否下载离线

	/**
	 * isShowDesc is true in every constructor, because the field initializer runs before the
	 * constructor body and no constructor changes it.
	 */
	public boolean isShowDesc() {
		return isShowDesc;
	}

	public void setIsShowDesc(boolean isShowDesc) {
		this.isShowDesc = isShowDesc;
	}

	public String getOrg_description() {
		return org_description;
	}

	public void setOrg_description(String org_description) {
		this.org_description = org_description;
	}

	public String getOrg_full_name() {
		return org_full_name;
	}

	public void setOrg_full_name(String org_full_name) {
		this.org_full_name = org_full_name;
	}
	
	/**
	 * Leaves view_type and in null while every other String is empty. time holds whole seconds
	 * since the epoch as a decimal string: 12345678 ms divided by 1000 gives "12345".
	 */
	public Subscription() {
		org_id = "";
		org_name="";
		org_logo="";
		org_wap_url="";
		org_likes="";
		is_del="";
		org_description = "";
		time = String.valueOf(System.currentTimeMillis()/1000);
		isOffLine = false;
	}
	
	public Subscription(Institution2 institution) {
		// When institution is null nothing is assigned, so all String fields stay null, including
		// is_del and time. isOffLine stays false and isShowDesc stays true.
		if(institution!=null){
			createSubscription(institution.getId(), institution.getName(), institution.getLogo(), 
					institution.getWap_url(), institution.getLikes(), institution.getDescription(),institution.getFull_name());
		}
	}
	
	public Subscription(String org_id,String org_name,String org_logo,String org_wap_url,
			String org_likes,String org_description,String full_name) {
		createSubscription(org_id, org_name, org_logo, org_wap_url, org_likes, org_description,full_name);
	}
	
	/**
	 * Both argument constructors use this method. It stores the arguments as given, null included,
	 * and leaves in null.
	 */
	private void createSubscription(String org_id,String org_name,String org_logo,String org_wap_url,
			String org_likes,String org_description,String full_name){
		this.org_id = org_id;
		this.org_name=org_name;
		this.org_logo=org_logo;
		this.org_wap_url=org_wap_url;
		this.org_likes=org_likes;
		this.org_description = org_description;
		this.org_full_name = full_name;
		is_del = ADD;
		time = String.valueOf(System.currentTimeMillis()/1000);
		isOffLine = false;
		this.view_type = "type0";
	}
	
	public boolean isOffLine() {
		return isOffLine;
	}

	public void setOffLine(boolean isOffLine) {
		this.isOffLine = isOffLine;
	}

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getOrg_logo() {
		return org_logo;
	}

	public void setOrg_logo(String org_logo) {
		this.org_logo = org_logo;
	}

	public String getOrg_wap_url() {
		return org_wap_url;
	}

	public void setOrg_wap_url(String org_wap_url) {
		this.org_wap_url = org_wap_url;
	}

	public String getOrg_likes() {
		return org_likes;
	}

	public void setOrg_likes(String org_likes) {
		this.org_likes = org_likes;
	}

	public String getIs_del() {
		return is_del;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getView_type() {
		return view_type;
	}

	public void setView_type(String type) {
		this.view_type = type;
	}

	public ArrayList<Institution2> getIn() {
		return in;
	}

	public void setIn(ArrayList<Institution2> in) {
		this.in = in;
	}
	
	
}
