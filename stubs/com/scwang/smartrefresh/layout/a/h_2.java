// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): the layout's services to a component (its obfuscated RefreshKernel).
package com.scwang.smartrefresh.layout.a;

import androidx.annotation.NonNull;

/** What the layout offers to its header and footer. */
public interface h_2 {

	/** Paints this background colour behind the component. */
	h_2 f(@NonNull g_2 internal, int backgroundColor);
}
