// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): how a component moves (its obfuscated SpinnerStyle).
package com.scwang.smartrefresh.layout.b;

/** How a header or footer moves while pulled. */
public class c_2 {

	/** Moves with the content (the default). */
	public static final c_2 a = new c_2(false);
	/** As tall as the layout. */
	public static final c_2 e = new c_2(false);
	/** Every style, in order. */
	public static final c_2[] f = new c_2[]{a, e};

	/** Whether the component is stretched to the pulled height. */
	public final boolean i;

	protected c_2(boolean scale) {
		this.i = scale;
	}
}
