/*
 * A layout that places caller-supplied content in a CustomScrollView above a bottom bar, fading
 * the bar out while the content scrolls down and back in while it scrolls up. Content and bar
 * views are added through the add methods or the exposed FrameLayouts. The scroll view reports
 * every position change to myScrollChanged, which keeps the last position at which it acted in
 * oldHeight.
 */
package com.brirozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brirozo.news.R;

public class ScrollBottomView extends RelativeLayout implements
        CustomScrollView.onMyScrollChanged {
    private AlphaAnimation mShowAction;

    private AlphaAnimation mHiddenAction;

    private CustomScrollView mScrollView;

    private FrameLayout mScrollLay;

    private Context mContext;

    private FrameLayout mBottomLay;

    private int oldHeight = 0;

    private final int SEP_HEIGHT = 50;

    public ScrollBottomView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout, sets mContext and builds the animations; with the
     * other two, the add methods and scroll handling have no views to use.
     */
    public ScrollBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.scrollbottom_view, this);
        mScrollView = (CustomScrollView) view.findViewById(R.id.scrollview);
        mScrollLay = (FrameLayout) view.findViewById(R.id.scrollview_lay);
        mBottomLay = (FrameLayout) view.findViewById(R.id.scroll_bottom_lay);

        mScrollView.setOnMyScrollChangedLintener(this);

        // Both fades last 300 ms and run just before the visibility change, so the bar animates as
        // it appears or disappears.
        mShowAction = new AlphaAnimation(0, 1.0f);
        mShowAction.setDuration(300);

        mHiddenAction = new AlphaAnimation(1.0f, 0);
        mHiddenAction.setDuration(300);

    }

    public ScrollBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FrameLayout getScrollViewLay() {
        return mScrollLay;
    }

    public FrameLayout getScrollViewBottomLay() {
        return mBottomLay;
    }

    public void addScrollViewLay(int layId) {
        View view = LayoutInflater.from(mContext).inflate(layId, null);
        mScrollLay.addView(view);
    }

    public void addScrollView(View view) {
        mScrollLay.addView(view);
    }

    public void addScrollBottomLay(int layId) {
        View view = LayoutInflater.from(mContext).inflate(layId, null);
        mBottomLay.addView(view);
    }

    public void addScrollBottomLayView(View view) {
        mBottomLay.addView(view);
    }

    // Hides the bottom bar when scrolling down and shows it when scrolling up
    @Override
    public void myScrollChanged(int l, int t, int oldl, int oldt) {
        // Largest scroll offset is content height minus viewport height, for example 3000 - 1800 =
        // 1200; positions at 0 or at or past this end are ignored.
        int maxHeight = mScrollLay.getHeight() - mScrollView.getHeight();

        if (t != oldt && t > 0 && oldt > 0 && t < maxHeight
                && oldt < maxHeight) {
            // Acts only when oldt is more than 50 px from the last recorded position: with
            // oldHeight 0, a move from oldt 60 to t 70 passes (60 > 50), t above oldHeight hides a
            // visible bar, and oldHeight becomes 70, so a following move from 70 to 90 is ignored.
            if(Math.abs(oldt-oldHeight)>SEP_HEIGHT){
                if (t > oldHeight && mBottomLay.getVisibility() == View.VISIBLE) {
                    mBottomLay.startAnimation(mHiddenAction);
                    mBottomLay.setVisibility(View.GONE);
                } else if (t < oldHeight && mBottomLay.getVisibility() == View.GONE) {
                    mBottomLay.startAnimation(mShowAction);
                    mBottomLay.setVisibility(View.VISIBLE);
                }
                // Recorded even when neither branch changed visibility, so the 50 px gap is always
                // measured from the last position that passed the check.
                oldHeight = t;
            }
        }
    }
}
