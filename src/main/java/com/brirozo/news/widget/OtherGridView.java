package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The "more channels" grid of the channel editor, as tall as all its rows (it sits in a scroll view). */
public class OtherGridView extends GridView {

	public OtherGridView(Context context) {
		super(context);
	}

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
