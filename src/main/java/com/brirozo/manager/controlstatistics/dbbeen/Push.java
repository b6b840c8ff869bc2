package com.brirozo.manager.controlstatistics.dbbeen;

import org.litepal.crud.DataSupport;

/**
 * A push event (event_name) on the pushed article; startup tells whether it started the app. One row of the statistics table Push that ControlDb writes and the upload
 * (ControlDb.getjson) reads; the field names are the upload's JSON keys.
 */
public class Push extends DataSupport {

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
	private String news_id;
	private String news_title;
	private String startup;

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

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}

	public void setStartup(String startup) {
		this.startup = startup;
	}

}
