// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): a header (the library's RefreshHeader).
package com.scwang.smartrefresh.layout.api;

/** The component shown above the content when it is pulled down. */
public interface RefreshHeader extends RefreshInternal {
}
