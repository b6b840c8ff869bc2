/*
 * Keeps one horizontal LinearLayout as the scroll view's only child and rebuilds it from the
 * adapter. setAdapter moves the data observer to the new adapter and fills the row at once. After
 * that, every change or invalidation reported by the adapter clears the row and asks for a new
 * view for each position.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** A row of the adapter's views side by side that scrolls sideways; it follows the adapter's changes. */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;
	private ListAdapter adapter;
	/**
	 * Zero or less means each item wraps its content.
	 */
	private int itemWidth;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// A HorizontalScrollView holds a single child, so every item goes into this row.
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering the old adapter stops its changes from refilling this row.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	/** Sets the adapter and gives each item the width itemWidth. */
	public void setAdapter(ListAdapter adapter, int itemWidth) {
		// Set before setAdapter because its fill reads the width.
		this.itemWidth = itemWidth;
		setAdapter(adapter);
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	private void fill() {
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// No view is passed for reuse, so each fill builds every item anew.
			View child = adapter.getView(i, null, row);
			row.addView(child, new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}
}
