/*
 * ScrollView that blocks its own scrolling for downward finger drags, lets upward drags scroll
 * normally, and exposes its total vertical scroll range publicly.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.brirozo.gesture.ScrollGestureHelper;

public class PictureGestureScrollView extends ScrollView {
    private float startY;
    private ScrollGestureHelper helper;

    public void setHelper(ScrollGestureHelper helper) {
        this.helper = helper;
    }

    public PictureGestureScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returning true consumes the event before ScrollView's onTouchEvent runs; e.g. DOWN at
        // y=100 then MOVE to y=130 gives dy=30 and is swallowed, while MOVE to y=80 gives dy=-20
        // and scrolls.
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isIntercept = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:

                        float currentY = event.getY();
                        float dy = currentY - startY;
                        // 向下滑动时拦截
                        if (dy > 0) {
                            isIntercept = true;
                        }
                        break;
                    default:
                        // Other actions such as cancel clear the start point; UP leaves it, since
                        // the next DOWN overwrites it.
                        startY = 0;
                        break;

                }

                return isIntercept;
            }
        });

    }

    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    /**
     * Public wrapper because computeVerticalScrollRange is protected in View.
     */
    public int getTotalRange() {
        return computeVerticalScrollRange();
    }

}
