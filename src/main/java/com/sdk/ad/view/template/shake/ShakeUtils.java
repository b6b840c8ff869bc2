package com.sdk.ad.view.template.shake;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.UIUtils;

/**
 * Switches and gestures shared by the shake/slide widgets of the templates.
 */
public class ShakeUtils {

    /** Click-in-place (shake or slide over the ad) is on. */
    public static boolean isSplashCIP() {
        return true;
    }

    /** Rotation gestures are off; only shakes and slides act. */
    public static boolean isSplashRotation() {
        return false;
    }

    public static float getSplashRotationAngle() {
        return 35f;
    }

    /** 0: the normal style, which shows the splash mask. */
    public static int getSplashStyle() {
        return 0;
    }

    public static boolean isTouchInInterceptView(MotionEvent event, View view) {
        if (event == null || view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = UIUtils.obtainViewRectOnScreen(view);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /** Sends a tap (down then up) at the centre of the rect to the view, as a user's tap would. */
    public static void performSplashViewClickGesture(View view, Rect rect) {
        if (view == null || rect == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = rect.centerX() - location[0];
        float y = rect.centerY() - location[1];
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Puts the skip view below the status bar. */
    public static void setSplashSkipMargeTop(Context context, View skipView) {
        if (context == null || skipView == null || !(skipView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int statusBar = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBar = context.getResources().getDimensionPixelSize(resId);
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) skipView.getLayoutParams();
        params.topMargin = statusBar + DensityUtils.dip2px(context, 16.0f);
        skipView.setLayoutParams(params);
    }
}
