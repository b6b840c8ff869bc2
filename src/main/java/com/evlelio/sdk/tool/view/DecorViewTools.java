/*
 * Finds an Activity's decor FrameLayout, from the Activity's window or from any View in its
 * hierarchy, and adds overlay views straight onto it. The two add methods resolve the decor, ask
 * ActivityViewTools for the status bar height from that same decor, and can push the view down by
 * that height through its top margin. They then verify the view's parent. The content and title
 * lookups in this package also start from these getDecorView methods.
 */
package com.evlelio.sdk.tool.view;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 根视图（DecorView）<br/>
 * 一般情况下，可是Activity通过<code>Activity.getWindow().getDecorView()</code>得到
 * 
 * @see Activity
 * @see Window
 * @see FrameLayout
 */
public class DecorViewTools {
    
    /**
     * 动态向 Activity 的 DecorView 容器添加自定义View
     * 
     * @param view 被添加的View
     * @param activity 包含DecorView容器的Activity
     * @param layoutParams 被添加View的LayoutParams
     * @param marginForcedTop true:TopMargin原值不增加状态栏高度；false：增加状态栏高度
     * @return true:添加成功；false:添加失败
     */
    public static final boolean addViewToDecorView(View view, Activity activity, FrameLayout.LayoutParams layoutParams,
            boolean marginForcedTop) {
        if (view != null && activity != null && layoutParams != null) {
            FrameLayout decorView = getDecorView(activity);
            if (decorView != null) {
                int statusBarHeight = ActivityViewTools.getActivityStatusBarHeight(decorView);
                // A failed height lookup returns -1; clamping it to 0 keeps the margin from being
                // reduced when no height is known.
                if (statusBarHeight < 0) {
                    statusBarHeight = 0;
                }
                if (!marginForcedTop) {
                    // The caller's layoutParams object is changed in place: topMargin 10 with a
                    // top padding of 50 becomes 60. Passing the same params again adds the height
                    // a second time.
                    layoutParams.topMargin += statusBarHeight;
                }
                decorView.addView(view, layoutParams);
                // The view counts as added only when the decor itself is its new parent.
                if (view.getParent() == decorView) {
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
        else {
            return false;
        }
    }
    
    /**
     * 动态向 Activity 的 DecorView 容器添加自定义View
     * 
     * @param view 被添加的View
     * @param hostingView Activity内的任意View实例
     * @param layoutParams 被添加View的LayoutParams
     * @param marginForcedTop true:TopMargin原值不增加状态栏高度；false：增加状态栏高度
     * @return true:添加成功；false:添加失败
     */
    public static final boolean addViewToDecorView(View view, View hostingView, FrameLayout.LayoutParams layoutParams,
            boolean marginForcedTop) {
        if (view != null && hostingView != null && layoutParams != null) {
            FrameLayout decorView = getDecorView(hostingView);
            if (decorView != null) {
                int statusBarHeight = ActivityViewTools.getActivityStatusBarHeight(decorView);
                if (statusBarHeight < 0) {
                    statusBarHeight = 0;
                }
                if (!marginForcedTop) {
                    layoutParams.topMargin += statusBarHeight;
                }
                decorView.addView(view, layoutParams);
                if (view.getParent() == decorView) {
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
        else {
            return false;
        }
    }
    
    public static final FrameLayout getDecorView(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                // Returns null when the window's decor is not a FrameLayout, since every caller
                // here treats the decor as one.
                if (decorView instanceof FrameLayout) {
                    return (FrameLayout) decorView;
                }
                else {
                    return null;
                }
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }
    
    public static final FrameLayout getDecorView(View hostingView) {
        if (hostingView != null) {
            // The Activity route is tried first. If it yields nothing, the code falls through to
            // the root view check below rather than returning.
            if (hostingView.getContext() != null && hostingView.getContext() instanceof Activity) {
                FrameLayout decorView = getDecorView((Activity) hostingView.getContext());
                if (decorView != null) {
                    return decorView;
                }
            }
            // context 不是 Activity 或未取到时，通过 View.getRootView() 获取 DecorView
            View rootView = hostingView.getRootView();
            // The root view is accepted only when it is a FrameLayout whose class name contains
            // DecorView. A view whose tree is not attached to a window resolves to its own topmost
            // ancestor, which is rejected unless it matches that name.
            if (rootView != null && rootView instanceof FrameLayout && rootView.getClass() != null
                    && rootView.getClass().getName() != null && rootView.getClass().getName().contains("DecorView")) {
                return (FrameLayout) rootView;
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }
    
}
