/*
 * Shows the double_line layout as its only child, and every constructor does the same setup.
 */
package com.brirozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brirozo.news.R;

public class DoubleLineView extends FrameLayout {

	private View lineView;
	private Context context;
	
	public DoubleLineView(Context context) {
		super(context);
		initView(context);
	}

	public DoubleLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DoubleLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		this.context=context;
		// The view is inflated with no parent, so the layout_ attributes on the XML root are
		// dropped; removeAllViews leaves it as the sole child.
		if(lineView==null)
		lineView=LayoutInflater.from(context).inflate(R.layout.double_line, null);
		this.removeAllViews();
		super.addView(lineView);
	}
}
