// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): the layout as a component sees it (the library's RefreshLayout).
package com.scwang.smartrefresh.layout.api;

/** The refresh layout. */
public interface RefreshLayout {
}
