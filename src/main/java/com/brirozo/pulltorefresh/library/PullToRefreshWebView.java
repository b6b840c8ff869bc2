/*
 * Wraps a WebView that it creates itself, ignoring the attributes, and reports from the scroll
 * offset whether the page sits at its top or has reached the bottom of its scaled content.
 */
package com.brirozo.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView with pull to refresh at the top of the page and at its end. */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context) {
		super(context);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		return new WebView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		float content = mRefreshableView.getContentHeight() * mRefreshableView.getScale();
		// Content height is in CSS pixels, so the scale turns it into screen pixels: 1000 × 1.5 =
		// 1500, minus a view height of 800 gives 700, so a scrollY of 700 or more counts as the
		// end.
		return mRefreshableView.getScrollY() >= Math.floor(content) - mRefreshableView.getHeight();
	}
}
