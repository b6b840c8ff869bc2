// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): the layout's services to a component (the library's RefreshKernel).
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

/** What the layout offers to its header and footer. */
public interface RefreshKernel {

	/** Paints this background colour behind the component. */
	RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor);
}
