/*
 * Extends ScrollView to forward each scroll offset change to one optional listener, set with
 * setOnMyScrollChangedLintener.
 */
package com.brirozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll change to a listener.
 */
public class CustomScrollView extends ScrollView {

	public interface onMyScrollChanged {
		void myScrollChanged(int l, int t, int oldl, int oldt);
	}

	private onMyScrollChanged listener;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMyScrollChangedLintener(onMyScrollChanged listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The parent runs first; with no listener set, the view behaves as a plain ScrollView.
		// Setting a new listener replaces the old one.
		if (listener != null) {
			listener.myScrollChanged(l, t, oldl, oldt);
		}
	}
}
