/*
 * A WebView subclass that only hands its context and layout attributes to WebView and adds nothing
 * of its own.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The article page's web view.
 */
public class NewsDetailWebView extends WebView {

	public NewsDetailWebView(Context context) {
		super(context);
	}

	public NewsDetailWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
