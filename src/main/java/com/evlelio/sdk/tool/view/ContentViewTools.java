/*
 * Adds views to an Activity's content area and finds the content FrameLayout inside the decor
 * view. Adding prefers Activity.addContentView, taking the new view's context first and the
 * hosting view's context second. Only when neither context is an Activity does it find the content
 * frame through DecorViewTools and getContentViewFromDecorView and add the view there directly.
 * Each add judges success by checking the view's parent afterwards.
 */
package com.evlelio.sdk.tool.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 内容View（ContentView）<br/>
 * 从Activity的DecorView中查找内容容器
 * 
 * @see Activity
 * @see FrameLayout
 * @see LinearLayout
 */
public class ContentViewTools {
    
    public static final boolean addViewToContentView(View view, Activity activity, FrameLayout.LayoutParams layoutParams) {
        if (view != null && activity != null && layoutParams != null) {
            activity.addContentView(view, layoutParams);
            // Success here only means the view now has some parent; the check does not compare
            // that parent with a particular container.
            if (view.getParent() != null) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }
    
    public static final boolean addViewToContentView(View view, View hostingView, FrameLayout.LayoutParams layoutParams) {
        if (view != null && hostingView != null && layoutParams != null) {
            if (view.getContext() != null && view.getContext() instanceof Activity) {
                return addViewToContentView(view, (Activity) view.getContext(), layoutParams);
            }
            else if (hostingView.getContext() != null && hostingView.getContext() instanceof Activity) {
                return addViewToContentView(view, (Activity) hostingView.getContext(), layoutParams);
            }
            else {
                FrameLayout contentView = getContentView(hostingView);
                if (contentView != null) {
                    contentView.addView(view, layoutParams);
                    // On this path the parent must be exactly the located content frame for the
                    // add to count as successful.
                    if (view.getParent() == contentView) {
                        return true;
                    }
                    else {
                        return false;
                    }
                }
                else {
                    return false;
                }
            }
        }
        else {
            return false;
        }
    }
    
    /**
     * The content frame depends on the decor's first child. For a LinearLayout it is that layout's
     * last child, if that child is a FrameLayout; children [title frame, content frame] give the
     * content frame. For a FrameLayout the first child itself is returned. An empty LinearLayout
     * yields null because getChildAt(-1) returns null.
     */
    private static final FrameLayout getContentViewFromDecorView(FrameLayout decorView) {
        if (decorView == null) {
            return null;
        }
        else if (decorView.getChildCount() >= 1 && decorView.getChildAt(0) instanceof LinearLayout) {
            LinearLayout ll = (LinearLayout) decorView.getChildAt(0);
            if (ll != null && ll.getChildAt(ll.getChildCount() - 1) instanceof FrameLayout) {
                return (FrameLayout) ll.getChildAt(ll.getChildCount() - 1);
            }
            else {
                return null;
            }
        }
        else if (decorView.getChildCount() >= 1 && decorView.getChildAt(0) instanceof FrameLayout) {
            FrameLayout fl = (FrameLayout) decorView.getChildAt(0);
            if (fl != null) {
                return fl;
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }
    
    public static final FrameLayout getContentView(Activity activity) {
        FrameLayout decorView = null;
        if (activity != null && (decorView = DecorViewTools.getDecorView(activity)) != null) {
            return getContentViewFromDecorView(decorView);
        }
        else {
            return null;
        }
    }
    
    public static final FrameLayout getContentView(View hostingView) {
        FrameLayout decorView = null;
        if (hostingView != null && (decorView = DecorViewTools.getDecorView(hostingView)) != null) {
            return getContentViewFromDecorView(decorView);
        }
        else {
            return null;
        }
    }
    
}
