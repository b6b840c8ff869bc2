// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): a header standing in the footer's place (its wrapper marker).
package com.scwang.smartrefresh.layout.impl;

/** A header component that may wrap a footer (its states are turned into footer states). */
public interface RefreshHeaderWrapper extends com.scwang.smartrefresh.layout.api.RefreshHeader {
}
