/*
 * Small static helpers for views: shared layout parameter presets, detaching a view from its
 * parent, summing positions up the parent chain, and testing the full-screen bit in window flags.
 * ActivityViewTools calls isFullScreen to decide whether its window is full screen.
 */
package com.evlelio.sdk.tool.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

/**
 * <code>android.view.View /  android.view.Window</code> 内元素常用操作
 */
public class ViewHelper {
    
    /** fill_parent,wrap_content */
    public final static LayoutParams fwlayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    /** 相同尺寸与父view 宽高属性 - ViewGroup.LayoutParams布局属性 */
    public final static LayoutParams fflayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    /** wrap_content,wrap_content */
    public final static LayoutParams wwlayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    /** wrap_content,fill_parent */
    public final static LayoutParams wflayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
    
    /**
     * 移除View从其所在的 <code>ViewGroup</code> 视图父容器
     * 
     * @param view 嵌套在<code>ViewGroup</code>中的View
     * @return true：成功；false：失败
     * 
     * @see ViewGroup
     */
    public static final boolean removeViewFromSuperView(View view) {
        if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            // Success is confirmed by the view no longer having a parent after removeView.
            if (view.getParent() == null) {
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
    
    /**
     * View相对于屏幕X左边（left）的偏移，累加各级父View的左边偏移
     * 
     * @param view 目标
     * @return 左边偏移；返回-1时为失败
     */
    public static final int getViewLeftInScreen(View view) {
        if (view == null) {
            return -1;
        }
        else {
            int left = 0;
            left += view.getLeft();
            View superView = view;
            // Climbs while the parent is itself a View, adding each ancestor's left offset
            // relative to its own parent. The loop ends at the first parent that is not a View.
            // For a view at left 10 inside a parent at 20 inside a root at 0, the result is 30.
            while (superView.getParent() != null && superView.getParent() instanceof View) {
                superView = (View) superView.getParent();
                left += superView.getLeft();
            }
            return left;
        }
    }
    
    /**
     * View相对于屏幕Y顶部（top）的偏移，累加各级父View的顶部偏移
     * 
     * @param view 目标
     * @return 顶部偏移；返回-1时为失败
     */
    public static final int getViewTopInScreen(View view) {
        if (view == null) {
            return -1;
        }
        else {
            int top = 0;
            top += view.getTop();
            View superView = view;
            // Uses the same climb as the left offset but sums top positions: a view at top 5
            // inside a parent at 100 gives 105.
            while (superView.getParent() != null && superView.getParent() instanceof View) {
                superView = (View) superView.getParent();
                top += superView.getTop();
            }
            return top;
        }
    }
    
    /**
     * 通过窗口状态标记判断窗口是否全屏
     */
    public static final boolean isFullScreen(int flags) {
        // Masks out every other bit, so extra flags set alongside FLAG_FULLSCREEN do not change
        // the answer.
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
    
}
