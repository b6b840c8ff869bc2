package com.brirozo.utils;

/** What a web page tells its screen through ForJsMethods. */
public interface JSCallback {
	void loadComplete();

	void refreshComlete();

	void share(String id, String title, String desc, String img, String url, String logo);
}
