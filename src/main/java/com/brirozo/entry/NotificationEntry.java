/*
 * Models a notification with a title, a description and a NotifyCustomContent payload in
 * custom_content.
 */
package com.brirozo.entry;

import com.brirozo.http.HttpParseUtils;
import com.brirozo.utils.MLog;

import java.io.Serializable;

public class NotificationEntry implements Serializable{

	private static final long serialVersionUID = 5796635995569282798L;

	private String title;
	private String description;
	private NotifyCustomContent custom_content;
	
	
	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public NotifyCustomContent getCustom_content() {
		return custom_content;
	}


	public void setCustom_content(NotifyCustomContent custom_content) {
		this.custom_content = custom_content;
	}

	@Override
	public String toString() {
		return "NotificationEntry [title=" + title + ", description=" + description + ", custom_content="
				+ custom_content + "]";
	}
	
	
	/**
	 * Builds a fixed sample entry with filled-in title, description and custom content. It then
	 * logs the entry's JSON form, produced by the Gson from HttpParseUtils.getGsonInstance(),
	 * through MLog.i, and returns it. Each call creates a new object.
	 */
	public static NotificationEntry getDemo( ){
		NotificationEntry entry = new NotificationEntry();
		entry.setDescription("描述");
		entry.setTitle("标题");
		NotifyCustomContent cc = new NotifyCustomContent();
		cc.setNid("1111111");
		cc.setTagId("88888");
		cc.setType("4");
		entry.setCustom_content(cc);
		MLog.i("getDemo="+HttpParseUtils.getGsonInstance().toJson(entry));
		return entry;
	}
	
}
