package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The article page's web view. It tells a listener how far the reader has scrolled, so the page
 * around it can hide or show its bars.
 */
public class NewsDetailWebView extends WebView {

	public interface OnScrollChangedListener {
		void onScrollChanged(int left, int top, int oldLeft, int oldTop);
	}

	private OnScrollChangedListener onScrollChangedListener;

	public NewsDetailWebView(Context context) {
		super(context);
	}

	public NewsDetailWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		onScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
