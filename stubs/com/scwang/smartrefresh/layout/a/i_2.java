// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): the layout as a component sees it (its obfuscated RefreshLayout).
package com.scwang.smartrefresh.layout.a;

import android.view.ViewGroup;

/** The refresh layout. */
public interface i_2 {

	ViewGroup getLayout();

	/** Whether a pull from the end loads more. */
	i_2 a(boolean enableLoadMore);

	boolean finishRefresh();

	boolean finishLoadMore();
}
