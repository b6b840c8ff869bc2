package com.brirozo.news.ui;

import android.os.Bundle;

import com.brirozo.news.R;

/**
 * A life-service page: the address comes as "articleid" (from the government services page and
 * from a list item of type 32), shown in a WebView like the payment page.
 */
public class LifeServiceActivity extends PayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.life_service_title);
	}

	@Override
	protected String urlExtra() {
		return "articleid";
	}
}
