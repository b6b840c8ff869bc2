package com.brirozo.manager.controlstatistics.dbbeen;

import org.litepal.crud.DataSupport;

/**
 * An ad event (show, click) with the ad and the time of the operation. One row of the statistics table Advert that ControlDb writes and the upload
 * (ControlDb.getjson) reads; the field names are the upload's JSON keys.
 */
public class Advert extends DataSupport implements Cloneable {

	private String ctime;
	private String sp;
	private String network_state;
	private String visit_id;
	private String visit_start_time;
	private String latitude;
	private String longitude;
	private String MCC;
	private String MNC;
	private String isoCC;
	private String user_name;
	private String user_type;
	private String user_id;
	private String event_name;
	private String ad_id;
	private String ad_title;
	private String operate_time;
	private String state;

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setSp(String sp) {
		this.sp = sp;
	}

	public void setNetwork_state(String network_state) {
		this.network_state = network_state;
	}

	public void setVisit_id(String visit_id) {
		this.visit_id = visit_id;
	}

	public void setVisit_start_time(String visit_start_time) {
		this.visit_start_time = visit_start_time;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMCC(String MCC) {
		this.MCC = MCC;
	}

	public void setMNC(String MNC) {
		this.MNC = MNC;
	}

	public void setIsoCC(String isoCC) {
		this.isoCC = isoCC;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setEvent_name(String event_name) {
		this.event_name = event_name;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public String getAd_id() {
		return ad_id;
	}

	public void setAd_title(String ad_title) {
		this.ad_title = ad_title;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	public void setState(String state) {
		this.state = state;
	}

	/** A copy to save as a new row; the copy has no row id of its own yet. */
	@Override
	public Object clone() {
		Advert copy = new Advert();
		copy.ctime = ctime;
		copy.sp = sp;
		copy.network_state = network_state;
		copy.visit_id = visit_id;
		copy.visit_start_time = visit_start_time;
		copy.latitude = latitude;
		copy.longitude = longitude;
		copy.MCC = MCC;
		copy.MNC = MNC;
		copy.isoCC = isoCC;
		copy.user_name = user_name;
		copy.user_type = user_type;
		copy.user_id = user_id;
		copy.event_name = event_name;
		copy.ad_id = ad_id;
		copy.ad_title = ad_title;
		copy.operate_time = operate_time;
		copy.state = state;
		return copy;
	}

}
