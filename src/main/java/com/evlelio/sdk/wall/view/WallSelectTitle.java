/*
 * Draws a tab whose text colour follows the select flag and, while selected, a 3dp bar along the
 * bottom edge in the paint colour.
 */
package com.evlelio.sdk.wall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.evlelio.sdk.tool.sys.UiUtil;

/** A category tab of the offer wall: when selected, its text and an underline take the paint colour. */
public class WallSelectTitle extends TextView {
	private static final int normalColor = 0xff466072;
	private final Paint paint = new Paint();
	private int paintColor = 0xffff790b;
	private boolean select;

	public WallSelectTitle(Context context) {
		super(context);
		setTextColor(normalColor);
	}

	public void setPaintColor(int color) {
		paintColor = color;
		// Reapplies the current state so a new colour shows at once on a selected tab.
		setSelect(select);
	}

	public void setSelect(boolean select) {
		this.select = select;
		setTextColor(select ? paintColor : normalColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (select) {
			paint.setColor(paintColor);
			float line = UiUtil.getDip(getContext(), 3);
			// The bar's height is 3dp in pixels, e.g. 9px at density 3, spanning the full width.
			canvas.drawRect(0, getHeight() - line, getWidth(), getHeight(), paint);
		}
	}
}
