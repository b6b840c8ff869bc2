// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): a header (its obfuscated RefreshHeader).
package com.scwang.smartrefresh.layout.a;

/** The component shown above the content when it is pulled down. */
public interface f_2 extends g_2 {
}
