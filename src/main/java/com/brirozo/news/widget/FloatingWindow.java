package com.brirozo.news.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A small button that floats over a screen's content (the subscribe button on an institution's
 * page): added over the window's content, placed at the lower right, shown or hidden on demand.
 */
public class FloatingWindow {

	private final Activity activity;
	private View view;

	public FloatingWindow(Activity activity) {
		this.activity = activity;
	}

	/** The view that floats. setView, setOnClickListener and build chain. */
	public FloatingWindow setView(View view) {
		this.view = view;
		return this;
	}

	public FloatingWindow setOnClickListener(View.OnClickListener listener) {
		view.setOnClickListener(listener);
		return this;
	}

	public FloatingWindow build() {
		return this;
	}

	/** Puts the view at the lower right of the content, over everything else. */
	public void initGovViewPosition() {
		if (view == null || view.getParent() != null) {
			return;
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		int margin = (int) (16 * activity.getResources().getDisplayMetrics().density);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
		lp.setMargins(margin, margin, margin, margin * 4);
		content.addView(view, lp);
	}

	public void setVisible(boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
