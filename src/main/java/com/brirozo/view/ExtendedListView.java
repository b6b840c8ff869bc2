/*
 * Registers itself as its own scroll listener and turns each scroll callback into up to three
 * listener calls: a changed top data row, a changed scroll-bar offset in pixels, and a load
 * request when the end of the list is reached. Each value is sent only when it differs from the
 * last one sent. The load request fires once, then not again until scrolling goes idle.
 */
package com.brirozo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * A list with a header picture (row 0) and a scroll-bar panel: while the list scrolls it tells
 * its listener which row is at the top and where the scroll bar stands, so that a clock can
 * follow it; reaching the end asks for more.
 */
public class ExtendedListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnPositionChangedListener {
		void onPositionChanged(ExtendedListView listView, int position, View scrollBarPanel);

		void onScollPositionChanged(View scrollBarPanel, int top);

		void onLoadingChanged();

		void onLodingStageChanged(int stage);
	}

	private final ImageView imageView;
	private OnPositionChangedListener listener;
	/**
	 * These start at -1, which onScroll can never compute, so the first real position and offset
	 * are always reported.
	 */
	private int lastPosition = -1;
	private int lastTop = -1;
	private boolean loading;

	public ExtendedListView(Context context) {
		this(context, null);
	}

	public ExtendedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setAdjustViewBounds(true);
		// The header is counted by getHeaderViewsCount, which onScroll subtracts to map list
		// positions to data rows.
		addHeaderView(imageView, null, false);
		setOnScrollListener(this);
	}

	public void setOnPositionChangedListener(OnPositionChangedListener l) {
		listener = l;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImage(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listener == null) {
			return;
		}
		listener.onLodingStageChanged(scrollState == SCROLL_STATE_IDLE ? 0 : 1);
		if (scrollState == SCROLL_STATE_IDLE) {
			loading = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
		if (listener == null || rows <= 0 || visibleItemCount == 0) {
			return;
		}
		// Example: with one header, firstVisibleItem 4 and 10 rows, position is 3; while the
		// header is on top, position is clamped to 0.
		int position = Math.min(rows - 1, Math.max(0, firstVisibleItem - getHeaderViewsCount()));
		if (position != lastPosition) {
			lastPosition = position;
			listener.onPositionChanged(this, position, this);
		}
		int range = Math.max(1, totalItemCount - visibleItemCount);
		// Example: height 1000, 21 items, 5 visible and first visible 8 give range 16, so top =
		// 1000*8/21 = 380 in integer division.
		int top = getHeight() * firstVisibleItem / (range + visibleItemCount);
		if (top != lastTop) {
			lastTop = top;
			listener.onScollPositionChanged(this, top);
		}
		// firstVisibleItem > 0 stops a list that fits on screen from asking for more.
		if (!loading && firstVisibleItem + visibleItemCount >= totalItemCount && firstVisibleItem > 0) {
			loading = true;
			listener.onLoadingChanged();
		}
	}
}
