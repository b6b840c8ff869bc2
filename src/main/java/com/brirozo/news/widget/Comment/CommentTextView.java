/*
 * Wraps an ExpandableTextView inflated from a layout inside this LinearLayout, so comment text can
 * be set through setText and the inner view reached through getMyTextView. The text color is
 * chosen once in init from the current night-mode setting.
 */
package com.brirozo.news.widget.Comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.brirozo.base.App;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.widget.ExpandableTextView;

public class CommentTextView extends LinearLayout {
	private Context context;

	private ExpandableTextView myTextView;

	public CommentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CommentTextView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CommentTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.comment_textview,
				null);
		myTextView = (ExpandableTextView) linearLayout.findViewById(R.id.answer_content);
		// Night mode is read only here, so a view built before a mode switch keeps its old color.
		if(StyleManager.getInstance().isNightMode()){
			myTextView.setTextColor(App.getInstance().getResources().getColor(R.color.comment_parent_content_night));
		}else{
			myTextView.setTextColor(App.getInstance().getResources().getColor(R.color.comment_parent_content));
		}
		// Full width so the inflated inner layout stretches across this row; its height follows
		// the text.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.addView(linearLayout,params);
	}
	
	public void setText(CharSequence text){
		myTextView.setText(text);
	}

	public ExpandableTextView getMyTextView() {
		return myTextView;
	}

	/**
	 * Only swaps the reference used by setText and getMyTextView; the view added in init stays in
	 * the layout.
	 */
	public void setMyTextView(ExpandableTextView myTextView) {
		this.myTextView = myTextView;
	}
}
