// Replaces SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): that version of the
// library is not served. A small working layout: a header above and a footer below one content view,
// pulled out by dragging; let go past their height they refresh or load, and their components are told
// each step (moving, state, released, started, finished).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.e_2;
import com.scwang.smartrefresh.layout.a.f_2;
import com.scwang.smartrefresh.layout.a.g_2;
import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.b.c_2;

public class SmartRefreshLayout extends LinearLayout implements i_2 {

	/** Layout parameters of a child: the background colour behind it and how it moves. */
	public static class l extends ViewGroup.MarginLayoutParams {
		public int a = 0;
		public c_2 b = null;

		public l(int width, int height) {
			super(width, height);
		}

		public l(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}

	private final FrameLayout headerBox;
	private final FrameLayout footerBox;
	private final int componentHeight;
	private final int touchSlop;
	private View content;
	private f_2 header;
	private e_2 footer;
	private com.scwang.smartrefresh.layout.g.d_2 refreshListener;
	private com.scwang.smartrefresh.layout.g.b_2 loadMoreListener;
	private com.scwang.smartrefresh.layout.b.b_2 state = com.scwang.smartrefresh.layout.b.b_2.None;
	private boolean enableLoadMore = true;
	private boolean noMoreData;
	private float downY;
	private boolean dragging;
	private boolean fromHeader;

	private final h_2 kernel = new h_2() {
		@NonNull
		@Override
		public i_2 e() {
			return SmartRefreshLayout.this;
		}

		@Override
		public h_2 f(@NonNull g_2 internal, int backgroundColor) {
			internal.getView().setBackgroundColor(backgroundColor);
			return this;
		}
	};

	public SmartRefreshLayout(Context context) {
		this(context, null);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		componentHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerBox = new FrameLayout(context);
		footerBox = new FrameLayout(context);
		super.addView(headerBox, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(footerBox, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child instanceof f_2) {
			setRefreshHeader((f_2) child);
		} else if (child instanceof e_2) {
			setRefreshFooter((e_2) child);
		} else if (content == null) {
			content = child;
			super.addView(child, 1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}

	public SmartRefreshLayout setRefreshHeader(f_2 header) {
		this.header = header;
		headerBox.removeAllViews();
		headerBox.addView(header.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, componentHeight));
		header.h(kernel, componentHeight, componentHeight * 3);
		return this;
	}

	public SmartRefreshLayout setRefreshFooter(e_2 footer) {
		this.footer = footer;
		footerBox.removeAllViews();
		footerBox.addView(footer.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, componentHeight));
		footer.h(kernel, componentHeight, componentHeight * 3);
		return this;
	}

	public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.g.d_2 listener) {
		refreshListener = listener;
		return this;
	}

	public SmartRefreshLayout setOnLoadMoreListener(com.scwang.smartrefresh.layout.g.b_2 listener) {
		loadMoreListener = listener;
		return this;
	}

	public com.scwang.smartrefresh.layout.b.b_2 getState() {
		return state;
	}

	@Override
	public ViewGroup getLayout() {
		return this;
	}

	@Override
	public i_2 a(boolean enableLoadMore) {
		this.enableLoadMore = enableLoadMore;
		return this;
	}

	/** Marks that all data is loaded: the footer says so and no more loading starts. */
	public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
		this.noMoreData = noMoreData;
		if (footer != null) footer.c(noMoreData);
		return this;
	}

	/** Starts a refresh as a full pull of the header would. */
	public boolean autoRefresh() {
		if (state != com.scwang.smartrefresh.layout.b.b_2.None || header == null) return false;
		startRefreshing(true);
		return true;
	}

	@Override
	public boolean finishRefresh() {
		return finish(true, true);
	}

	@Override
	public boolean finishLoadMore() {
		return finish(false, true);
	}

	private boolean finish(boolean isHeader, boolean success) {
		com.scwang.smartrefresh.layout.b.b_2 opening = isHeader ? com.scwang.smartrefresh.layout.b.b_2.Refreshing
				: com.scwang.smartrefresh.layout.b.b_2.Loading;
		if (state != opening) return false;
		g_2 component = isHeader ? header : footer;
		setState(isHeader ? com.scwang.smartrefresh.layout.b.b_2.RefreshFinish : com.scwang.smartrefresh.layout.b.b_2.LoadFinish);
		int delay = component == null ? 0 : component.e(this, success);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setPulled(headerBox, 0);
				setPulled(footerBox, 0);
				setState(com.scwang.smartrefresh.layout.b.b_2.None);
			}
		}, delay);
		return true;
	}

	private void setState(com.scwang.smartrefresh.layout.b.b_2 newState) {
		com.scwang.smartrefresh.layout.b.b_2 old = state;
		if (old == newState) return;
		state = newState;
		if (header != null) header.k(this, old, newState);
		if (footer != null) footer.k(this, old, newState);
	}

	private void startRefreshing(boolean isHeader) {
		g_2 component = isHeader ? header : footer;
		setPulled(isHeader ? headerBox : footerBox, componentHeight);
		if (component != null) component.p(this, componentHeight, componentHeight * 3);
		setState(isHeader ? com.scwang.smartrefresh.layout.b.b_2.Refreshing : com.scwang.smartrefresh.layout.b.b_2.Loading);
		if (component != null) component.a(this, componentHeight, componentHeight * 3);
		if (isHeader && refreshListener != null) refreshListener.q(this);
		if (!isHeader && loadMoreListener != null) loadMoreListener.n(this);
	}

	private static void setPulled(View box, int height) {
		ViewGroup.LayoutParams lp = box.getLayoutParams();
		lp.height = height;
		box.setLayoutParams(lp);
	}

	private boolean contentAtStart() {
		return content == null || !content.canScrollVertically(-1);
	}

	private boolean contentAtEnd() {
		return content == null || !content.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (state != com.scwang.smartrefresh.layout.b.b_2.None) return false;
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
			float dy = ev.getY() - downY;
			if (dy > touchSlop && header != null && contentAtStart()) {
				dragging = true;
				fromHeader = true;
			} else if (-dy > touchSlop && footer != null && enableLoadMore && !noMoreData && contentAtEnd()) {
				dragging = true;
				fromHeader = false;
			}
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging) onInterceptTouchEvent(ev);
				if (!dragging) return false;
				int pulled = (int) Math.max(0, (fromHeader ? ev.getY() - downY : downY - ev.getY()) / 2);
				setPulled(fromHeader ? headerBox : footerBox, pulled);
				g_2 c = fromHeader ? header : footer;
				c.s(true, pulled / (float) componentHeight, pulled, componentHeight, componentHeight * 3);
				boolean past = pulled >= componentHeight;
				setState(fromHeader
						? (past ? com.scwang.smartrefresh.layout.b.b_2.ReleaseToRefresh : com.scwang.smartrefresh.layout.b.b_2.PullDownToRefresh)
						: (past ? com.scwang.smartrefresh.layout.b.b_2.ReleaseToLoad : com.scwang.smartrefresh.layout.b.b_2.PullUpToLoad));
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!dragging) return false;
				dragging = false;
				if (state == com.scwang.smartrefresh.layout.b.b_2.ReleaseToRefresh) {
					startRefreshing(true);
				} else if (state == com.scwang.smartrefresh.layout.b.b_2.ReleaseToLoad) {
					startRefreshing(false);
				} else {
					setPulled(headerBox, 0);
					setPulled(footerBox, 0);
					setState(com.scwang.smartrefresh.layout.b.b_2.None);
				}
				return true;
		}
		return false;
	}
}
