// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): how a component moves (the library's SpinnerStyle).
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while pulled. */
public class SpinnerStyle {

	/** Moves with the content (the default). */
	public static final SpinnerStyle Translate = new SpinnerStyle(false);
	/** As tall as the layout. */
	public static final SpinnerStyle MatchLayout = new SpinnerStyle(false);
	/** Every style, in order. */
	public static final SpinnerStyle[] values = new SpinnerStyle[]{Translate, MatchLayout};

	/** Whether the component is stretched to the pulled height. */
	public final boolean scale;

	protected SpinnerStyle(boolean scale) {
		this.scale = scale;
	}
}
