/*
 * A fling counts only when it travels at least 120 px across, at 200 px/s or faster, and more
 * across than up or down; a tap always reports touchIn.
 */
package com.brirozo.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a horizontal fling into next (to the left) or previous (to the right), and a tap into
 * touchIn.
 */
public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
	private static final int MIN_DISTANCE = 120;
	private static final int MIN_VELOCITY = 200;

	public interface OnFlingListener {
		void flingToNext();

		void flingToPrevious();

		void touchIn();
	}

	private OnFlingListener listener;

	public void setOnFlingListener(OnFlingListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Either event may be null, and such a fling is left unconsumed.
		if (listener == null || e1 == null || e2 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		if (Math.abs(dx) < MIN_DISTANCE || Math.abs(velocityX) < MIN_VELOCITY
				|| Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
			return false;
		}
		if (dx < 0) {
			listener.flingToNext();
		} else {
			listener.flingToPrevious();
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (listener != null) {
			listener.touchIn();
		}
		// The tap is reported as unhandled even after touchIn runs.
		return false;
	}
}
