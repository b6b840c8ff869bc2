/*
 * GestureDetector callbacks that record the touch-down and tap-up points into one GdtClickParams
 * and pass it to a ClickParamsListener on each single tap. onDown has to run before onSingleTapUp
 * for the down fields to belong to the same tap. Only these two callbacks do any work.
 */
package com.sdk.ad.view.template.shake;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sdk.ad.base.util.LogUtils;

public class RootGestureDetectorListener implements GestureDetector.OnGestureListener {
    public static final String TAG = RootGestureDetectorListener.class.getSimpleName();
    private View mContainer;
    /**
     * One instance is reused for every tap, so the listener gets the same object each time, and
     * fields not set here (sld, clickArea, request size) carry over between taps.
     */
    private GdtClickParams mClickParams = new GdtClickParams();
    private ClickParamsListener mListener;

    public RootGestureDetectorListener(View container, ClickParamsListener listener){
        this.mContainer = container;
        this.mListener = listener;
    }

    /**
     * 手指按下的瞬间
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        LogUtils.d(TAG, "rootGestureListener onDown x ==" + motionEvent.getX());
        // Recreated only if null. Values from earlier taps are overwritten, not cleared.
        if (mClickParams == null) {
            mClickParams = new GdtClickParams();
        }
        mClickParams.downX = (int) motionEvent.getX();
        mClickParams.downY = (int) motionEvent.getY();
        mClickParams.downRawX = (int) motionEvent.getRawX();
        mClickParams.downRawY = (int) motionEvent.getRawY();
        mClickParams.downTs = System.currentTimeMillis();
        // GestureDetector.onTouchEvent returns this value for the down event, so true lets a
        // caller that forwards it keep receiving the gesture.
        return true;
    }

    /**
     * 手指按下并且弹起
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (mClickParams == null) {
            mClickParams = new GdtClickParams();
        }
        mClickParams.upX = (int) motionEvent.getX();
        mClickParams.upY = (int) motionEvent.getY();
        mClickParams.upRawX = (int) motionEvent.getRawX();
        mClickParams.upRawY = (int) motionEvent.getRawY();
        // View size comes from the container at tap time. Without a container, viewW and viewH
        // keep their previous values.
        if (mContainer != null) {
            mClickParams.viewW = mContainer.getWidth();
            mClickParams.viewH = mContainer.getHeight();
        }
        mClickParams.upTs = System.currentTimeMillis();
        if (mListener != null) {
            // Called synchronously with the shared object, so a listener that keeps a reference
            // sees later taps' values.
            mListener.onClick(mClickParams);
        }
        return true;
    }

    /**
     * 手指按下并且滑动
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls are reported as unhandled, and flings below are treated the same way.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    /**
     * Long presses are not forwarded, so this class never calls ClickParamsListener.onLongPress.
     */
    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


}
