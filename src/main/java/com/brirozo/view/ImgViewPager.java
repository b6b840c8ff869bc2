package com.brirozo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the picture gallery. A zoomed picture can throw while the pager intercepts a
 * multi-touch gesture; such a touch is left to the picture.
 */
public class ImgViewPager extends ViewPager {

	public ImgViewPager(Context context) {
		super(context);
	}

	public ImgViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
