/*
 * Lays out the visible children in rows that wrap when the next child would pass the available
 * width. onMeasure walks the children to find the widest row and the total height of all rows, and
 * onLayout repeats the same walk to place each child, so both methods break lines at the same
 * children. The same spacing value separates children within a row and rows from each other.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children out left to right and starts a new line when one does not fit (tags, hot words). */
public class AutomaticWrapViewGroup extends ViewGroup {

	/**
	 * Gap in pixels, taken from 8 dp, so a density of 2.0 gives 16 px.
	 */
	private final int spacing;

	public AutomaticWrapViewGroup(Context context) {
		this(context, null);
	}

	public AutomaticWrapViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// With no width limit, no line ever breaks, so every child sits on one row.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			maxWidth = Integer.MAX_VALUE;
		}
		int x = 0;
		int lineHeight = 0;
		int height = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// The x > 0 test keeps at least one child on every line, even one wider than maxWidth.
			// With maxWidth 100, spacing 8 and children 60 and 50 wide, x is 68 after the first
			// child, and 68 + 50 = 118 > 100, so the second child starts a new line.
			if (x > 0 && x + w > maxWidth) {
				height += lineHeight + spacing;
				x = 0;
				lineHeight = 0;
			}
			x += w + spacing;
			// Subtracting spacing drops the gap after the last child; in the example above, widest
			// becomes 60.
			widest = Math.max(widest, x - spacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// The last line's height is added here because the loop only adds a line's height when the
		// next line starts.
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Right limit in this view's own coordinates, which matches the maxWidth used in onMeasure
		// once the left padding is counted in x.
		int maxWidth = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxWidth) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
