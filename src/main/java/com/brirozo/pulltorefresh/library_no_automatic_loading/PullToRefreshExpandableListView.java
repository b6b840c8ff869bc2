/*
 * Builds its own ExpandableListView, forwards the adapter to it, and answers both end checks
 * through ListEnds, so top and bottom detection match the plain list view.
 */
package com.brirozo.pulltorefresh.library_no_automatic_loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/** An ExpandableListView with pull to refresh at both ends and no automatic loading. */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		ExpandableListView listView = new ExpandableListView(context);
		// The inner list takes the framework's android.R.id.list id rather than a generated one.
		listView.setId(android.R.id.list);
		return listView;
	}

	public void setAdapter(ExpandableListAdapter adapter) {
		// Goes straight to the inner view; this wrapper keeps no adapter of its own.
		mRefreshableView.setAdapter(adapter);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Through ListEnds, an empty list or one not yet laid out counts as at its start, so a
		// pull from the top is allowed then.
		return ListEnds.atStart(mRefreshableView);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// Likewise at the end: the last group or child row has to be visible with its bottom
		// inside the bottom padding.
		return ListEnds.atEnd(mRefreshableView);
	}
}
