package com.brirozo.view;

/**
 * One share target of the share grid: its icon and its name.
 */
public class ShareList {
	private final int img;
	private final String title;

	public ShareList(int img, String title) {
		this.img = img;
		this.title = title;
	}

	public int getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}
}
