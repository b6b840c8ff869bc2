/*
 * Shows a screen titled with the subscription string, hides the next button, and supplies no
 * center or bottom views.
 */
package com.brirozo.news.ui;

import android.os.Bundle;
import android.view.View;

import com.brirozo.news.R;

public class SubscriptionActivity extends MActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.subscription);
		hideNextBtn();
	}
	@Override
	protected View getCenterView() {
		return null;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
		
	}
}
