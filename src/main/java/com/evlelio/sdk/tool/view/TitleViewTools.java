/*
 * Shows or hides the title area of an Activity's window by setting its visibility to VISIBLE or
 * GONE. Both public overloads find the decor FrameLayout through DecorViewTools, from an Activity
 * or from any View inside it. They then pick the title frame with getTitleViewFromDecorView.
 */
package com.evlelio.sdk.tool.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TitleViewTools {
    
    public static final boolean setActivityTitleShow(Activity activity, boolean isTitleShow) {
        if (activity != null) {
            FrameLayout titleView = getTitleView(activity);
            if (titleView != null) {
                if (isTitleShow) {
                    titleView.setVisibility(View.VISIBLE);
                }
                else {
                    // GONE rather than INVISIBLE, so the hidden title frees its space in the
                    // layout.
                    titleView.setVisibility(View.GONE);
                }
                // Returns true whenever the title frame was found, even if its visibility already
                // had the requested value.
                return true;
            }
        }
        return false;
    }
    
    public static final boolean setActivityTitleShow(View hostingView, boolean isTitleShow) {
        if (hostingView != null) {
            FrameLayout titleView = getTitleView(hostingView);
            if (titleView != null) {
                if (isTitleShow) {
                    titleView.setVisibility(View.VISIBLE);
                }
                else {
                    titleView.setVisibility(View.GONE);
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * The title is taken as the second-to-last child of the decor's first-child LinearLayout, and
     * only when that child and the last child are both FrameLayouts. With fewer than two children,
     * or any other layout, the result is null. For children [title frame, content frame], the
     * frame at index 0 is returned.
     */
    private static final FrameLayout getTitleViewFromDecorView(FrameLayout mDecorView) {
        if (mDecorView != null && mDecorView.getChildCount() >= 1 && mDecorView.getChildAt(0) instanceof LinearLayout) {
            LinearLayout ll = (LinearLayout) mDecorView.getChildAt(0);
            if (ll != null && ll.getChildCount() >= 2 && ll.getChildAt(ll.getChildCount() - 1) instanceof FrameLayout
                    && ll.getChildAt(ll.getChildCount() - 2) instanceof FrameLayout) {
                return (FrameLayout) ll.getChildAt(ll.getChildCount() - 2);
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }
    
    private static final FrameLayout getTitleView(Activity activity) {
        FrameLayout decorView = null;
        if (activity != null && (decorView = DecorViewTools.getDecorView(activity)) != null) {
            return getTitleViewFromDecorView(decorView);
        }
        else {
            return null;
        }
    }
    
    private static final FrameLayout getTitleView(View hostingView) {
        FrameLayout decorView = null;
        if (hostingView != null && (decorView = DecorViewTools.getDecorView(hostingView)) != null) {
            return getTitleViewFromDecorView(decorView);
        }
        else {
            return null;
        }
    }
    
}
