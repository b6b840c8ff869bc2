package com.brirozo.pulltorefresh.library_no_automatic_loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh base without automatic loading: more rows come only from a pull past the
 * end. Pulling, the header and footer and the modes are those of the library's base.
 */
public abstract class PullToRefreshBase<T extends View>
		extends com.brirozo.pulltorefresh.library.PullToRefreshBase<T> {

	/** Told of a refresh from either end. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public PullToRefreshBase(Context context) {
		super(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnRefreshListener(final OnRefreshListener<T> listener) {
		setOnRefreshListener(listener == null ? null
				: new com.brirozo.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<T>() {
					@Override
					public void onRefresh(com.brirozo.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
						listener.onRefresh(PullToRefreshBase.this);
					}
				});
	}
}
