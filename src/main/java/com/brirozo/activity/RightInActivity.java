/*
 * Builds a ListView in code, fills it with the strings of a resource array, and sets a layout
 * animation so the rows slide in from the right one after another.
 */
package com.brirozo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;

import com.brirozo.adapter.ListAdapter;
import com.brirozo.tool.Tool;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Demo screen: a list whose rows slide in from the right one after another.
 */
public class RightInActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setId(com.brirozo.news.R.id.list);
		// The delay 0.2f means each row starts its animation a fifth of the animation's duration
		// after the row before it.
		list.setLayoutAnimation(new LayoutAnimationController(Tool.setRightInAnim(), 0.2f));
		// The array is copied into an ArrayList before it is handed to ListAdapter.
		list.setAdapter(new ListAdapter(this, new ArrayList<String>(Arrays.asList(
				getResources().getStringArray(com.brirozo.news.R.array.hq_panel_pic)))));
		setContentView(list);
	}
}
