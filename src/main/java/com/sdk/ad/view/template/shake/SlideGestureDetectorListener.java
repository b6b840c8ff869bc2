/*
 * onDown starts a fresh GdtClickParams with the touch-down position and time. onFling adds the
 * lift position, the time and the container's size, then picks a direction by comparing the
 * horizontal and vertical travel. Taps, scrolls and long presses are not handled. The params
 * object is handed to the listener, which gets one call per fling.
 */
package com.sdk.ad.view.template.shake;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a fling over the target view as a horizontal or vertical slide, with its coordinates.
 */
public class SlideGestureDetectorListener implements GestureDetector.OnGestureListener {
    private final View mContainer;
    private final SlideParamsListener mListener;
    /**
     * Set at construction so a fling that arrives before any onDown still has an object to fill.
     */
    private GdtClickParams mClickParams = new GdtClickParams();

    public SlideGestureDetectorListener(View container, SlideParamsListener listener) {
        this.mContainer = container;
        this.mListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new object for each touch, so params already passed to the listener are not
        // overwritten by the next gesture.
        mClickParams = new GdtClickParams();
        mClickParams.downX = (int) e.getX();
        mClickParams.downY = (int) e.getY();
        mClickParams.downRawX = (int) e.getRawX();
        mClickParams.downRawY = (int) e.getRawY();
        mClickParams.downTs = System.currentTimeMillis();
        // GestureDetector reports a fling only when onDown returned true.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e2 == null) {
            return false;
        }
        mClickParams.upX = (int) e2.getX();
        mClickParams.upY = (int) e2.getY();
        mClickParams.upRawX = (int) e2.getRawX();
        mClickParams.upRawY = (int) e2.getRawY();
        mClickParams.upTs = System.currentTimeMillis();
        if (mContainer != null) {
            mClickParams.viewW = mContainer.getWidth();
            mClickParams.viewH = mContainer.getHeight();
        }
        // With no listener the params are still filled, but the fling is not consumed.
        if (mListener == null) {
            return false;
        }
        // GestureDetector can pass a null first event. The velocity then stands in for the travel
        // when choosing the direction.
        float dx = e1 == null ? velocityX : e2.getX() - e1.getX();
        float dy = e1 == null ? velocityY : e2.getY() - e1.getY();
        // A tie counts as vertical. For example, dx = -120 and dy = 40 is horizontal, while dx =
        // 40 and dy = 40 is vertical.
        if (Math.abs(dx) > Math.abs(dy)) {
            mListener.onSlideHorizontal(mClickParams);
        } else {
            mListener.onSlideVertical(mClickParams);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returns false, so taps are not consumed and reach other handlers.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls are not consumed either; only flings report a slide.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
