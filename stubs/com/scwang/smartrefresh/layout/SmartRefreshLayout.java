// Replaces SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): that version of the
// library is not served. Nothing here creates the layout; only the child layout parameters that the app's
// refresh-component wrapper reads are kept.
package com.scwang.smartrefresh.layout;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class SmartRefreshLayout {

	/** Layout parameters of a child: the background colour behind it and how it moves. */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public int backgroundColor = 0;
		public SpinnerStyle spinnerStyle = null;

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
