/*
 * Tells, from the children an AbsListView has laid out, whether its first row sits flush at the
 * top padding or its last row sits flush at the bottom padding; both list views here use it for
 * their end checks.
 */
package com.brirozo.pulltorefresh.library_no_automatic_loading;

import android.widget.AbsListView;

/** Whether a list stands at its first or last row. */
final class ListEnds {

	private ListEnds() {
	}

	static boolean atStart(AbsListView lv) {
		// An empty list, or one with no children laid out yet, counts as standing at both ends.
		if (lv.getCount() == 0 || lv.getChildCount() == 0) {
			return true;
		}
		return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	static boolean atEnd(AbsListView lv) {
		if (lv.getCount() == 0 || lv.getChildCount() == 0) {
			return true;
		}
		return lv.getLastVisiblePosition() == lv.getCount() - 1
				&& lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}
}
