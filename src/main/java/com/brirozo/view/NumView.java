/*
 * A compound view that inflates view_num and shows two strings, one set through setMax and one
 * through setNum, in a shared colour. Only the two-argument constructor inflates the layout and
 * finds the text views, so with the one-argument constructor the setters have no views to write
 * to.
 */
package com.brirozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brirozo.news.R;

public class NumView extends RelativeLayout {
	private MyTextView month;
	private MyTextView day;
	private Context context;

	public NumView(Context context) {
		super(context);
		this.context = context;
	}

	public NumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_num, this);
		month = (MyTextView) findViewById(R.id.num_max);
		day = (MyTextView) findViewById(R.id.num_num);
	}

	public void setMax(String max) {
		month.setText(max);
	}

	public void setNum(String num) {
		day.setText(num);
	}

	@SuppressWarnings("deprecation")
	public void setColor(int color) {
		// color is a colour resource id that is resolved through the context's resources, not an
		// ARGB value.
		month.setTextColor(context.getResources().getColor(color));
		day.setTextColor(context.getResources().getColor(color));
	}

}
