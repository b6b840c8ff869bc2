/*
 * Serializable record of one listed app: its app_name, avatar and download_url, all strings read
 * only through getters.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class HotApp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String app_name;
	private String avatar;
	private String download_url;

	public String getApp_name() {
		return app_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getDownload_url() {
		return download_url;
	}

}
