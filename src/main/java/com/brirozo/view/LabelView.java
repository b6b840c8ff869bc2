/*
 * Wraps the view_label layout in this LinearLayout and sizes its label_main box to a fifth of the
 * screen width across and a tenth of it high, e.g. 216 x 108 on a 1080-pixel screen.
 */
package com.brirozo.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.tool.Tool;

public class LabelView extends LinearLayout {

	View view;
	LinearLayout main;
	TextView text;

	public LabelView(Context context) {
		super(context);
		init(context);
	}

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The context is cast to Activity to get the screen width, so this view needs an Activity
		// context.
		int width = Tool.getScreenWidth((Activity) context);

		if (view == null){
			view = LayoutInflater.from(context).inflate(R.layout.view_label, null);
		}
		main = (LinearLayout) view.findViewById(R.id.label_main);
		text = (TextView) view.findViewById(R.id.label_text);
		LayoutParams lp = new LayoutParams(width / 5, width / 10);
		main.setLayoutParams(lp);
		// Clearing the children first means the inflated layout is only ever added once.
		removeAllViews();
		addView(view);

	}

}
