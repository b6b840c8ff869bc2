package com.brirozo.news.listener;

/** A picture page came into view. */
public interface PictureAppearListener {
	void onAppear();
}
