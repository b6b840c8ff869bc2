/*
 * Turns a horizontal ViewPager into a vertical one in two ways. A page transformer cancels the
 * normal sideways slide and shifts each page by its position times its height. Touch events have
 * their coordinates swapped and rescaled, so a vertical drag reaches ViewPager as a horizontal
 * one. Page events reach the caller's own listener interface through one wrapped ViewPager
 * listener.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pager whose pages follow each other top to bottom (the paper's page pictures): a ViewPager
 * turned on its side, with vertical swipes read as horizontal ones.
 */
public class VerticalViewPager extends ViewPager {

	/** Told as pages move and are chosen. */
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private ViewPager.OnPageChangeListener adapted;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(true, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// A page at position 1 is moved back left by its width and down by its height, so
				// it sits right below the current one.
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(position * page.getHeight());
			}
		});
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		// Only one wrapped listener is kept: the old one is removed before a new one is added, and
		// null just clears it.
		if (adapted != null) {
			removeOnPageChangeListener(adapted);
			adapted = null;
		}
		if (listener == null) {
			return;
		}
		adapted = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				listener.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		};
		addOnPageChangeListener(adapted);
	}

	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		// Scales by the view's shape: on a 400 by 800 view, a touch at y 400 becomes x 200.
		float x = height == 0 ? 0 : ev.getY() / height * width;
		float y = width == 0 ? 0 : ev.getX() / width * height;
		ev.setLocation(x, y);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// Swapping a second time restores the original coordinates, so the event reaches children
		// unchanged.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}
