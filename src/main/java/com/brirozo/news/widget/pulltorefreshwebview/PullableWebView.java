package com.brirozo.news.widget.pulltorefreshwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A web page that may be pulled down at its top and up at its end (each can be switched off). */
public class PullableWebView extends WebView implements Pullable {

	private boolean enablePullDown = true;
	private boolean enablePullUp = true;

	public PullableWebView(Context context) {
		super(context);
	}

	public PullableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEnablePullDown(boolean enable) {
		enablePullDown = enable;
	}

	public void setEnablePullUp(boolean enable) {
		enablePullUp = enable;
	}

	@Override
	public boolean canPullDown() {
		return enablePullDown && getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		return enablePullUp && getScrollY() >= getContentHeight() * getScale() - getMeasuredHeight();
	}

	/** After a load more: moves the page up a third of its height, so the appended rows come into view. */
	public void scrollToPx() {
		scrollBy(0, getMeasuredHeight() / 3);
	}
}
