// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): the layout as a component sees it (its obfuscated RefreshLayout).
package com.scwang.smartrefresh.layout.a;

/** The refresh layout. */
public interface i_2 {
}
