package com.brirozo.bean;

import android.content.Intent;

/**
 * One row of the demo screen list: its title and the intent that opens it.
 */
public class ListItemBean {
	private final String title;
	private final Intent intent;

	public ListItemBean(String title, Intent intent) {
		this.title = title;
		this.intent = intent;
	}
}
