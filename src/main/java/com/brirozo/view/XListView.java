/*
 * The header row is a TextView of zero height, and the height grows with the pull: each touch move
 * at the top of the list adds half the finger's travel. Ending the gesture either locks the header
 * at PULL_HEIGHT and calls onRefresh, or collapses it. A refresh in progress blocks new pulls and
 * loading more, and a load in progress blocks another load; stopRefresh and stopLoadMore clear
 * these flags. The view keeps its own scroll listener and forwards each callback to the one given
 * through setOnScrollListener.
 */
package com.brirozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.news.R;

/**
 * A list with a pull-to-refresh header row (always row 0) and a "load more" footer. Pulling the
 * header down past its height and letting go refreshes; reaching the end of the list, or
 * tapping the footer, loads more while loading more is enabled.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();

		void downPulling();
	}

	/**
	 * The value is in pixels: it is the pull needed to refresh and also the header height kept
	 * while refreshing.
	 */
	private static final int PULL_HEIGHT = 120;

	private IXListViewListener listener;
	private OnScrollListener userScrollListener;
	private final TextView header;
	private final TextView footer;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * -1 means no down event was seen, so the next move counts as zero travel.
	 */
	private float lastY = -1;
	private int pulled;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setHeight(0);
		header.setText(R.string.xlistview_pull);
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		footer.setText(R.string.xlistview_more);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// This goes to the superclass because the override below only stores a caller's listener;
		// calling it here would leave the list's own callbacks unregistered.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			header.setHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
		footer.setText(R.string.xlistview_more);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setHeight(0);
		header.setText(R.string.xlistview_pull);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footer.setText(R.string.xlistview_more);
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loadingMore || refreshing || listener == null) {
			return;
		}
		loadingMore = true;
		footer.setText(R.string.nowloading);
		listener.onLoadMore();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userScrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Once a pull has begun, upward moves shrink the header as well, down to 0; returning
			// true stops the list from scrolling during the pull.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || pulled > 0)) {
				// Example: the finger moves 30 px down since the last event, so the header grows
				// by 15.
				pulled = Math.max(0, pulled + (int) (dy / 2));
				header.setHeight(pulled);
				if (listener != null) {
					listener.downPulling();
				}
				return true;
			}
			break;
		// Every other action, up and cancel included, ends the pull.
		default:
			lastY = -1;
			if (pulled > 0) {
				// Example: released at 130 px, the header locks at 120 and onRefresh runs;
				// released at 90 px, it collapses. Without a listener it always collapses.
				if (pulled >= PULL_HEIGHT && listener != null) {
					refreshing = true;
					header.setHeight(PULL_HEIGHT);
					header.setText(R.string.nowloading);
					listener.onRefresh();
				} else {
					header.setHeight(0);
				}
				pulled = 0;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The adapter count includes the header and footer, so this fires once the footer row is
		// visible; firstVisiblePosition > 0 skips lists that fit on screen.
		if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
				&& getLastVisiblePosition() >= getAdapter().getCount() - 1 && getFirstVisiblePosition() > 0) {
			startLoadMore();
		}
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
