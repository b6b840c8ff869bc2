package com.brirozo.news.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;

/**
 * The search box at the head of the news list: a tap opens the search page. It takes one tap at a
 * time: after opening the page it waits until the list shows again (onResume).
 */
public class SearchView extends LinearLayout implements View.OnClickListener {

	static final String SEARCH_ACTIVITY = "com.brirozo.news.ui.SearchActivity";

	private final TextView box;
	private boolean opening;

	public SearchView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		box = new TextView(context);
		box.setText(R.string.search_hint);
		box.setGravity(Gravity.CENTER_VERTICAL);
		box.setPadding(pad, pad, pad, pad);
		addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
		box.setOnClickListener(this);
		setStyle();
	}

	@Override
	public void onClick(View v) {
		if (opening) {
			return;
		}
		opening = true;
		Intent intent = new Intent().setClassName(getContext(), SEARCH_ACTIVITY);
		getContext().startActivity(intent);
	}

	public void onResume() {
		opening = false;
	}

	public void onPause() {
	}

	/** Day or night colours of the box. */
	public void setStyle() {
		boolean night = StyleManager.getInstance().isNightMode();
		setBackgroundColor(getResources().getColor(night ? R.color.search_bg_night : R.color.search_bg));
		box.setBackgroundColor(getResources().getColor(night ? R.color.search_box_night : R.color.search_box));
		box.setTextColor(getResources().getColor(R.color.search_hint_text));
	}
}
