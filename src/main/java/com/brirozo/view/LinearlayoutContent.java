/*
 * A ViewFlipper that turns flings detected by MyGestureListener into page changes. On each fling
 * it asks the registered listener for the next or previous view, inserts it at index 0 and
 * animates to it, keeping at most two children. Until setLinearlayout is called no detector
 * exists, so touches are intercepted as in a plain ViewFlipper. isFlipper, cleared and set by the
 * animation listeners, makes flings that arrive during a transition do nothing.
 */
package com.brirozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

import com.brirozo.news.R;

public class LinearlayoutContent extends ViewFlipper implements
		MyGestureListener.OnFlingListener {

	public interface OnLinearlayoutListener {
		
		View flingToNext();
		
		View flingToPrevious();
		void touchIn();
	}
	
	private GestureDetector mGestureDetector = null;
	
	private OnLinearlayoutListener mOnLinearlayoutListener = null;
	/**
	 * Cleared when the in or out animation starts and set again when it ends.
	 */
	private boolean isFlipper = true;//没有在做动画时为true
	public LinearlayoutContent(Context context) {
		super(context);
	}
	
	public LinearlayoutContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setLinearlayout(OnLinearlayoutListener mOnLinearlayoutListener) {
		this.mOnLinearlayoutListener = mOnLinearlayoutListener;
		MyGestureListener myGestureListener = new MyGestureListener();
		myGestureListener.setOnFlingListener(this);
		mGestureDetector = new GestureDetector(myGestureListener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The detector's result decides whether the flipper takes the gesture away from its
		// children.
		return mGestureDetector != null ? mGestureDetector.onTouchEvent(ev) : super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public void flingToNext() {
		if(mOnLinearlayoutListener != null && isFlipper) {
			// childCnt is read before the removal. With two children, the older one at index 1 is
			// dropped. With none, the first view is added and shown without animation.
			int childCnt = getChildCount();
			if (childCnt == 2) {
				removeViewAt(1);
			}
			try {
				addView(mOnLinearlayoutListener.flingToNext(), 0);
				if(childCnt == 0) {
					return;
				}
			} catch (NullPointerException e) {
				return;
			}
			setInAnimation(getContext(), R.anim.push_left_in);
			setOutAnimation(getContext(), R.anim.push_left_out);
			setDisplayedChild(0);
			setAnimationListener();
		}
	}

	@Override
	public void flingToPrevious() {
		if(mOnLinearlayoutListener != null && isFlipper) {
			int childCnt = getChildCount();
			if (childCnt == 2) {
				removeViewAt(1);
			}
			try {
				addView(mOnLinearlayoutListener.flingToPrevious(), 0);
				if(childCnt == 0) {
					return;
				}
			} catch (NullPointerException e) {
				return;
			}
			setInAnimation(getContext(), R.anim.push_right_in);
			setOutAnimation(getContext(), R.anim.push_right_out);	
			setDisplayedChild(0);
			setAnimationListener();
		}
	}
	
	/**
	 * Both animations write the same flag, so it becomes true again when either one ends.
	 */
	private void setAnimationListener() {
		
		getInAnimation().setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isFlipper = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isFlipper = true;
			}});
		
		getOutAnimation().setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isFlipper = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isFlipper = true;
			}});
	}

	@Override
	public void touchIn() {
		// The listener is set by setLinearlayout, which also creates the detector whose gestures
		// lead here.
		mOnLinearlayoutListener.touchIn();
	}
}
