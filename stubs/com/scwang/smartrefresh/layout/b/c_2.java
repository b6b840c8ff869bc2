// Part of the SmartRefreshLayout 1.x replacement (the library at the version the app's copy names is not
// served): how a component moves (its obfuscated SpinnerStyle).
package com.scwang.smartrefresh.layout.b;

/** How a header or footer moves while pulled. */
public class c_2 {

	/** Moves with the content (the default). */
	public static final c_2 a = new c_2(0, true, false);
	/** Stays behind the content. */
	public static final c_2 b = new c_2(1, false, false);
	/** Stays in front of the content. */
	public static final c_2 c = new c_2(2, true, false);
	/** Grows with the pull. */
	public static final c_2 d = new c_2(3, true, true);
	/** As tall as the layout. */
	public static final c_2 e = new c_2(4, true, false);
	/** Every style, in order. */
	public static final c_2[] f = new c_2[]{a, b, c, d, e};

	public final int g;
	public final boolean h;
	/** Whether the component is stretched to the pulled height. */
	public final boolean i;

	protected c_2(int ordinal, boolean front, boolean scale) {
		this.g = ordinal;
		this.h = front;
		this.i = scale;
	}
}
