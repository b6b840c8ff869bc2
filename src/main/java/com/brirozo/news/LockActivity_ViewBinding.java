/*
 * Binds LockActivity's views for ButterKnife. The constructor looks up each required view in
 * source, assigns the activity's fields, and wires the three buttons to LockActivity.onClick
 * through debouncing listeners. unbind reverses this by clearing the fields and the stored
 * references.
 */
package com.brirozo.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LockActivity_ViewBinding implements Unbinder {
    private LockActivity target;

    private View btnPrevView;
    private View btnNextView;
    private View btnPlayView;

    @UiThread
    public LockActivity_ViewBinding(LockActivity target, View source) {
        this.target = target;

        // Required lookups fail when the id is missing from the layout, and the quoted text names
        // the field in that failure.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btn_prev' and method 'onClick'");
        target.btn_prev = Utils.castView(view, R.id.btn_prev, "field 'btn_prev'", ImageView.class);
        btnPrevView = view;
        // The debouncing listener drops clicks that follow too closely, so one quick double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", ImageView.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
        target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", ImageView.class);
        btnPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LockActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_duration = null;
        target.btn_prev = null;
        target.btn_next = null;
        target.btn_play = null;

        // These button references are kept only so they can be cleared here.
        btnPrevView = null;
        btnNextView = null;
        btnPlayView = null;
    }
}
