package com.evlelio.sdk.base.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** A LinearLayout that keeps the touches it gets, so none fall through to the views under it. */
public class BanTouchLinearLayout extends LinearLayout {
	public BanTouchLinearLayout(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}
}
