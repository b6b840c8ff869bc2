/*
 * When the refresh content is a CoordinatorLayout, calls a on the refresh layout with false and
 * registers an offset listener on each of its AppBarLayout children. Any other kind of content
 * view is left untouched.
 */
package com.scwang.smartrefresh.layout.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

public class DesignUtil {
    /**
     * 为 CoordinatorLayout 中的 AppBarLayout 添加偏移监听
     */
    public static void checkCoordinatorLayout(View refreshContent, RefreshKernel kernel, com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener listener) {
        try {
            if (refreshContent instanceof CoordinatorLayout) {
                kernel.getRefreshLayout().a(false);
                ViewGroup coordinatorLayout = (ViewGroup) refreshContent;
                // Walks the children from last to first. Each call adds a new listener instance to
                // every AppBarLayout it finds.
                for (int i = coordinatorLayout.getChildCount() - 1; i >= 0; i--) {
                    View child = coordinatorLayout.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            // Because Throwable is caught, Errors as well as exceptions are printed here and never
            // reach the caller.
            e.printStackTrace();
        }
    }
}
