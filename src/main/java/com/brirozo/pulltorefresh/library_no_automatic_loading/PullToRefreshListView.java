/*
 * Builds its own ListView with the framework list id, forwards the adapter to it, and decides both
 * pull ends through ListEnds.
 */
package com.brirozo.pulltorefresh.library_no_automatic_loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView with pull to refresh at both ends and no automatic loading. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		// The adapter goes only to the inner ListView; nothing is cached here.
		mRefreshableView.setAdapter(adapter);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// This is true when the first row's top is at or below the top padding, and also when the
		// list is empty.
		return ListEnds.atStart(mRefreshableView);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// This is true when the last row is the last visible one and its bottom lies within the
		// bottom padding, and also when the list is empty.
		return ListEnds.atEnd(mRefreshableView);
	}
}
