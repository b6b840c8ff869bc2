/*
 * View helpers: detach a view, find its rectangle on screen, and read the top activity of a
 * package.
 */
package com.sdk.ad.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class UIUtils {

    /**
     * A null view, or one with no ViewGroup parent, is left alone.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static Rect obtainViewRectOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The rectangle starts at the view's screen position and uses its current size. For
        // example, a view at (100, 200) that is 300x50 gives Rect(100, 200, 400, 250).
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * The class name of the top activity when the given package's task is in front, else "".
     */
    public static String getTopActivity(String pkg) {
        Context context = ContextUtils.getApplicationContext();
        // ContextUtils may have no application context yet; then there is nothing to ask.
        if (context == null || pkg == null) {
            return "";
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Since Android 5.0 getRunningTasks returns only the caller's own tasks, so other
            // apps' packages normally give "".
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            // The package must match the front task's top activity exactly. A missing list, an
            // empty list or a null activity falls through to "".
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                    && pkg.equals(tasks.get(0).topActivity.getPackageName())) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
