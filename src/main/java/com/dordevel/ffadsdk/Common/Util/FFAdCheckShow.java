/*
 * Tells a listener when an arbitrary view has really been on screen, for views that are not
 * FFAdView. registerViewForInteraction starts a main-thread poll, and isShow judges each check.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

/**
 * Watches any view the way FFAdView watches itself: once it is more than 20% on screen in two
 * checks one second apart, adShow is called, once.
 */
public class FFAdCheckShow {

    public static void registerViewForInteraction(Context context, final View view, final FFAdView.IFFAdViewShow listener) {
        if (view == null || listener == null) return;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            // Count of visible checks in a row; a hidden check sets it back to 0.
            private int seen;
            // 1800 checks at one per second, so watching stops after about 30 minutes without a
            // report.
            private int left = 30 * 60;

            @Override
            public void run() {
                // Ends the poll for good once the budget is spent.
                if (left-- <= 0) return;
                if (isShow(view)) {
                    // The first check runs at once, so the earliest report comes about one second
                    // after registering, on the second visible check.
                    if (++seen >= 2) {
                        listener.adShow();
                        // Returning without reposting ends the poll, so adShow is called at most
                        // once.
                        return;
                    }
                } else {
                    seen = 0;
                }
                handler.postDelayed(this, 1000);
            }
        });
    }

    private static boolean isShow(View view) {
        Rect rect = new Rect();
        // A detached view, one with no visible part, or one whose window lacks focus counts as
        // hidden.
        if (view.getParent() == null || !view.getGlobalVisibleRect(rect) || !view.hasWindowFocus()) return false;
        int w = view.getMeasuredWidth(), h = view.getMeasuredHeight();
        // Views 50 px or smaller on either side never count.
        if (w <= 50 || h <= 50) return false;
        // For example, a 400×200 view with a visible part of 400×50 gives 20000/80000 = 0.25,
        // which is above 0.2, so it counts as shown.
        return (double) (rect.width() * rect.height()) / (w * h) > 0.2;
    }
}
