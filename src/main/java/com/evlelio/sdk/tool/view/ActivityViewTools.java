/*
 * Reads window-level state of an Activity: the top padding of the decor view's first child,
 * reported as the status bar height, and whether the window carries FLAG_FULLSCREEN. The two
 * public height overloads get a decor FrameLayout through DecorViewTools, from an Activity or from
 * any View inside it, and share one private reader. The full-screen setter toggles the window flag
 * and then re-reads the flags through isActivityFullScreen to confirm the change.
 */
package com.evlelio.sdk.tool.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 系统Activity<br/>
 * 全屏、状态栏高度等
 */
public class ActivityViewTools {
    
    /**
     * 获取Activity的状态栏高度<br/>
     * 计算状态栏高度，不涉及到界面绘制和元素绑定
     * 
     * @param activity
     * @return 如果失败，返回-1；否则返回<code>状态栏高度</code>
     * @see FrameLayout
     * @see LinearLayout
     * @see android.app.Activity
     */
    public static final int getActivityStatusBarHeight(Activity activity) {
        FrameLayout decorView = DecorViewTools.getDecorView(activity);
        return getActivityStatusBarHeight(decorView);
    }
    
    /**
     * 获取Activity所在Window的状态栏高度<br/>
     * 计算状态栏高度，不涉及到界面绘制和元素绑定
     * 
     * @param view
     * @return 如果失败，返回-1；否则返回<code>状态栏高度</code>
     * @see FrameLayout
     * @see LinearLayout
     */
    public static final int getActivityStatusBarHeight(View view) {
        FrameLayout decorView = DecorViewTools.getDecorView(view);
        return getActivityStatusBarHeight(decorView);
    }
    
    /**
     * 获取Activity的状态栏高度
     * 
     * @param decorView
     * @return 如果失败，返回-1；否则返回<code>状态栏高度</code>
     * @see FrameLayout
     * @see LinearLayout
     */
    private static final int getActivityStatusBarHeight(FrameLayout decorView) {
        // Every path that does not find a LinearLayout or FrameLayout as the decor's first child
        // yields -1, so callers can tell a failure from a real padding of 0.
        if (decorView == null) {
            return -1;
        }
        else if (decorView.getChildCount() >= 1 && decorView.getChildAt(0) instanceof LinearLayout) {
            LinearLayout ll = (LinearLayout) decorView.getChildAt(0);
            if (ll != null) {
                return ll.getPaddingTop();
            }
            else {
                return -1;
            }
        }
        else if (decorView.getChildCount() >= 1 && decorView.getChildAt(0) instanceof FrameLayout) {
            FrameLayout fl = (FrameLayout) decorView.getChildAt(0);
            if (fl != null) {
                return fl.getPaddingTop();
            }
            else {
                return -1;
            }
        }
        else {
            return -1;
        }
    }
    
    /**
     * 设置Activity全屏和取消全屏
     * 
     * @param activity
     * @param setFull 其为true时全屏，false时为取消全屏
     * @return true：操作成功或已处于目标状态；false：操作失败
     */
    public static final boolean setActivityFullScreen(Activity activity, boolean setFull) {
        // Starts false so that a null activity fails. Once the activity exists it becomes true,
        // and it stays true when the window is already in the requested state: asking for full
        // screen when the flag is already set returns true without touching the window.
        boolean result = false;
        if (activity != null) {
            result = true;
            if (setFull) {
                if (!isActivityFullScreen(activity)) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // Re-reads the attribute flags after the change, so the result reflects what
                    // the window reports rather than only that addFlags was called.
                    result = isActivityFullScreen(activity);
                }
            }
            else {
                if (isActivityFullScreen(activity)) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    result = !isActivityFullScreen(activity);
                }
            }
        }
        return result;
    }
    
    public static final boolean isActivityFullScreen(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        return ViewHelper.isFullScreen(flags);
    }
    
}
