package com.brirozo.news.listener;

import android.view.View;

/** Called just before a button handles its click (the caller counts it). */
public interface OnPreClickListener {
	void onPreClick(View v);
}
