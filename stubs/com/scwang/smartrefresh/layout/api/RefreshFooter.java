// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): a footer (the library's RefreshFooter).
package com.scwang.smartrefresh.layout.api;

/** The component shown below the content when it is pulled up. */
public interface RefreshFooter extends RefreshInternal {

	/** Whether all data has been loaded; returns true if the footer shows that itself. */
	boolean setNoMoreData(boolean noMoreData);
}
