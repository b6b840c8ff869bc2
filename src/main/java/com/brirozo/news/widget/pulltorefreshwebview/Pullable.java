package com.brirozo.news.widget.pulltorefreshwebview;

/** A content view that says when it may be pulled from its top or its bottom. */
public interface Pullable {
	boolean canPullDown();

	boolean canPullUp();
}
