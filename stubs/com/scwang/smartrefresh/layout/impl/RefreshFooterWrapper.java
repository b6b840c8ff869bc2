// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): a footer standing in the header's place (its wrapper marker).
package com.scwang.smartrefresh.layout.impl;

/** A footer component that may wrap a header (its states are turned into header states). */
public interface RefreshFooterWrapper extends com.scwang.smartrefresh.layout.api.RefreshFooter {
}
