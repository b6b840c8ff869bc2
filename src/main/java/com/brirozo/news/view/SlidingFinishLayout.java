/*
 * Takes a touch from its children once the finger has moved right by more than the touch slop and
 * by more than it moved vertically, then slides itself with translationX in onTouchEvent. A
 * release past a third of the width moves it fully off to the right and calls the listener; a
 * shorter one snaps it back to 0. downX, downY and sliding are shared between the two touch
 * methods.
 */
package com.brirozo.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A screen that closes when swiped to the right: dragged further than a third of its width and let
 * go, it tells its listener; a shorter drag puts it back.
 */
public class SlidingFinishLayout extends RelativeLayout {

	public interface OnSlidingFinishListener {
		void onSlidingFinish();
	}

	private final int touchSlop;
	private OnSlidingFinishListener listener;
	private float downX;
	private float downY;
	private boolean sliding;

	public SlidingFinishLayout(Context context) {
		this(context, null);
	}

	public SlidingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSlidingFinishListener(OnSlidingFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getRawX();
				downY = ev.getY();
				// Each new gesture starts unclaimed; the children get the touches until the move
				// test below passes.
				sliding = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getRawX() - downX;
				// Horizontal motion must exceed vertical, so a move of 30 right and 40 down stays
				// with the child, such as a vertical list.
				if (dx > touchSlop && Math.abs(ev.getY() - downY) < dx) {
					sliding = true;
				}
				break;
		}
		// Returning true sends this gesture's later events to onTouchEvent.
		return sliding;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getRawX();
				downY = ev.getY();
				// Reached when no child took the down event; returning true keeps the rest of the
				// gesture coming here.
				return true;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getRawX() - downX;
				if (!sliding && dx > touchSlop && Math.abs(ev.getY() - downY) < dx) {
					sliding = true;
				}
				if (sliding) {
					// Clamped at 0, so dragging left of the start point never moves the layout
					// left.
					setTranslationX(Math.max(0, dx));
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// E.g. with width 900, a release more than 300 px right of the down point
				// finishes; 300 or less snaps back. CANCEL is handled the same as UP.
				boolean finish = sliding && ev.getRawX() - downX > getWidth() / 3f;
				sliding = false;
				if (finish) {
					setTranslationX(getWidth());
					if (listener != null) {
						listener.onSlidingFinish();
					}
				} else {
					setTranslationX(0);
				}
				return true;
		}
		return super.onTouchEvent(ev);
	}
}
