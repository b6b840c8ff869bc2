package com.brirozo.gesture;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brirozo.news.widget.SearchView;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;

/**
 * Keeps a list's search header tucked away: the list opens with the header scrolled out of sight,
 * and a drag that ends with the header partly shown finishes the move, showing the whole header
 * when more than half of it is out and hiding it otherwise.
 */
public class HeaderListViewHelper {

	private final SearchView header;
	private final PullToRefreshListView listView;

	public HeaderListViewHelper(SearchView header, PullToRefreshListView listView) {
		this.header = header;
		this.listView = listView;
	}

	public void addHelper() {
		final ListView list = listView.getListView();
		list.post(new Runnable() {
			@Override
			public void run() {
				if (list.getCount() > 1) {
					list.setSelectionFromTop(1, 0);
				}
			}
		});
		list.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					snap(list);
				}
				return false;
			}
		});
	}

	private void snap(ListView list) {
		if (list.getFirstVisiblePosition() != 0 || header.getParent() == null) {
			return;
		}
		int height = header.getHeight();
		int shown = height + header.getTop();
		if (shown <= 0 || shown >= height) {
			return;
		}
		if (shown * 2 > height) {
			list.smoothScrollToPositionFromTop(0, 0);
		} else {
			list.smoothScrollToPositionFromTop(1, 0);
		}
	}
}
