/*
 * Builds the list side of pull to refresh: the ListView sits in a frame with two hidden images and
 * any empty view, and a tappable load-more row is added as the list's footer. A scroll listener
 * forwards to the caller's listener and calls loadMore near the end. loadMore asks the base class
 * to start a refresh from the end without showing its footer strip. A data set observer registered
 * by setAdapter, together with the base class's reset hook, keeps the row's text and visibility in
 * step with the rows and the mode.
 */
package com.brirozo.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.news.R;

/**
 * A ListView with pull to refresh at the top and loading more at the bottom. Loading more starts by
 * itself when the list is scrolled to within the pre-load count of its last row (while automatic
 * loading is on), or when the "load more" row at its foot is tapped.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	/** How many times more rows were loaded since the last refresh; the caller counts. */
	public int addMoreTimes;

	private FrameLayout mFrame;
	private ImageView mEmptyImg;
	private ImageView mImgUnsub;
	private TextView mAddMoreView;
	private View mCustomEmptyView;
	/**
	 * mAddMoreVisible gates both the row's visibility and loadMore; mAutoAddMore only gates the
	 * scroll trigger, so a tap still works when it is off.
	 */
	private boolean mAddMoreVisible = true;
	private boolean mAutoAddMore = true;
	private int mPreLoadCount;
	private String mCategoryId;
	private AbsListView.OnScrollListener mOnScrollListener;
	/**
	 * Adapter the observer is registered with, kept so setAdapter can unregister it before
	 * switching.
	 */
	private ListAdapter mObservedAdapter;
	private final android.database.DataSetObserver mAdapterObserver = new android.database.DataSetObserver() {
		@Override
		public void onChanged() {
			updateAddMoreView();
		}
	};

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected View wrapRefreshableView(Context context, ListView listView) {
		mFrame = new FrameLayout(context);
		mFrame.addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mEmptyImg = new ImageView(context);
		mEmptyImg.setVisibility(View.GONE);
		mFrame.addView(mEmptyImg, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		mImgUnsub = new ImageView(context);
		mImgUnsub.setVisibility(View.GONE);
		mFrame.addView(mImgUnsub, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return mFrame;
	}

	private void init(Context context) {
		mAddMoreView = new TextView(context);
		mAddMoreView.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		mAddMoreView.setPadding(pad, pad, pad, pad);
		mAddMoreView.setText(R.string.pull_to_refresh_add_more);
		mAddMoreView.setVisibility(View.GONE);
		mAddMoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		FrameLayout footer = new FrameLayout(context);
		footer.addView(mAddMoreView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The wrapper frame stays in the list as a non-selectable footer even while the row inside
		// is gone, and it counts in getFooterViewsCount, which loadMore and updateAddMoreView
		// subtract.
		mRefreshableView.addFooterView(footer, null, false);
		mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (mOnScrollListener != null) {
					mOnScrollListener.onScroll(view, first, visible, total);
				}
				// Skips callbacks while no row is on screen, and fires on each callback near the
				// end; loadMore's isRefreshing check keeps it from starting twice. E.g. with 19
				// rows plus the footer (total 20) and pre-load 3, showing positions 12 to 16 gives
				// 12 + 5 = 17 >= 17 and loads.
				if (mAutoAddMore && visible > 0 && first + visible >= total - mPreLoadCount) {
					loadMore();
				}
			}
		});
	}

	/** Starts loading more rows, if the mode allows it and there are rows to follow. */
	private void loadMore() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		// Once a footer is added, getAdapter returns the list's own wrapper, so its count includes
		// header and footer views; e.g. 10 data rows and the load-more footer give 11 - 0 - 1 =
		// 10.
		int rows = adapter == null ? 0 : adapter.getCount() - mRefreshableView.getHeaderViewsCount()
				- mRefreshableView.getFooterViewsCount();
		// Nothing starts while the row is hidden, the list has no data rows, a refresh runs, or
		// the mode allows no pull from the end.
		if (!mAddMoreVisible || rows <= 0 || isRefreshing() || !getMode().showFooterLoadingLayout()) {
			return;
		}
		// false leaves the footer strip folded; only the listener is told.
		startRefreshFromEnd(false);
	}

	@Override
	protected void onRefreshing(Mode mode) {
		// Only a refresh from the end changes the row's text; reset puts it back through
		// updateAddMoreView.
		if (mode == Mode.PULL_FROM_END) {
			mAddMoreView.setText(R.string.pull_to_refresh_refreshing_label);
		}
	}

	@Override
	protected void onReset() {
		updateAddMoreView();
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = mRefreshableView;
		// An empty list, or one not yet laid out, counts as at its top, so a pull down can still
		// refresh it.
		if (lv.getCount() == 0 || lv.getChildCount() == 0) {
			return true;
		}
		// The first row must be position 0 and not scrolled above the top padding.
		return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = mRefreshableView;
		if (lv.getCount() == 0 || lv.getChildCount() == 0) {
			return true;
		}
		int last = lv.getChildCount() - 1;
		// The last adapter position, which is the load-more footer, must be visible with its
		// bottom inside the bottom padding.
		return lv.getLastVisiblePosition() == lv.getCount() - 1
				&& lv.getChildAt(last).getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	private void updateAddMoreView() {
		// While refreshing, the row keeps its refreshing text; the text is reset only outside a
		// refresh.
		if (!isRefreshing()) {
			mAddMoreView.setText(R.string.pull_to_refresh_add_more);
		}
		ListAdapter adapter = mRefreshableView.getAdapter();
		boolean hasRows = adapter != null && adapter.getCount() > mRefreshableView.getHeaderViewsCount()
				+ mRefreshableView.getFooterViewsCount();
		// Shown only when hideAddMoreView has not hidden it, the adapter holds data rows beyond
		// headers and footers, and the mode allows pulling from the end.
		mAddMoreView.setVisibility(mAddMoreVisible && hasRows && getMode().showFooterLoadingLayout()
				? View.VISIBLE : View.GONE);
	}

	public ListView getListView() {
		return mRefreshableView;
	}

	public ImageView getEmptyImg() {
		return mEmptyImg;
	}

	public ImageView getImg_unsub() {
		return mImgUnsub;
	}

	public TextView getAddMoreView() {
		return mAddMoreView;
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering first keeps the old adapter from updating this row after the switch.
		if (mObservedAdapter != null) {
			mObservedAdapter.unregisterDataSetObserver(mAdapterObserver);
		}
		mObservedAdapter = adapter;
		mRefreshableView.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerDataSetObserver(mAdapterObserver);
		}
		updateAddMoreView();
	}

	/** The empty view given to setEmptyView, in the list's frame; null until one is given. */
	public View getCustomEmptyView() {
		return mCustomEmptyView;
	}

	public void setEmptyView(View emptyView) {
		mCustomEmptyView = emptyView;
		// A view that already has a parent is not moved into the frame; the ListView then only
		// toggles its visibility as the adapter empties and fills.
		if (emptyView.getParent() == null) {
			mFrame.addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		mRefreshableView.setEmptyView(emptyView);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public void setSelection(int position) {
		mRefreshableView.setSelection(position);
	}

	public void setCategory_id(String categoryId) {
		mCategoryId = categoryId;
	}

	public String getCategory_id() {
		return mCategoryId;
	}

	/** Rows before the end at which loading more starts by itself. */
	public void setPreLoadCount(int count) {
		// Negative counts become 0, which loads only once the last position, the footer, is on
		// screen.
		mPreLoadCount = Math.max(0, count);
	}

	/** Whether loading more starts by itself; off, the "load more" row must be tapped. */
	public void setAutoAddMore(boolean auto) {
		mAutoAddMore = auto;
	}

	public void showAddMoreView() {
		mAddMoreVisible = true;
		updateAddMoreView();
	}

	public void hideAddMoreView() {
		mAddMoreVisible = false;
		updateAddMoreView();
	}

	public void setAddMoreText(String text) {
		mAddMoreView.setText(text);
	}

	/** Applies the day colours to header, footer and the "load more" row. */
	public void setStyle() {
		int bg = getResources().getColor(R.color.pulltorefresh_header);
		getHeaderLayout().setBackgroundColor(bg);
		getFooterLayout().setBackgroundColor(bg);
		mAddMoreView.setTextColor(getResources().getColor(R.color.pulltorefresh_text));
	}
}
