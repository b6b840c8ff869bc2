/*
 * Hosts a ScrollBottomView whose scrolling part is the detail layout, added by resource id, and
 * whose bottom part is a bar inflated from scrollbottom_bottom_lay. The bar's image view gets a
 * click listener with an empty body.
 */
package com.brirozo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brirozo.news.R;
import com.brirozo.view.ScrollBottomView;
import com.umeng.message.PushAgent;

public class ScrollBottomViewActivity extends Activity {
	private ScrollBottomView mScrollBottomView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scrollbottomview);
		mScrollBottomView = (ScrollBottomView) findViewById(R.id.scrollvottomview);
		
		mScrollBottomView.addScrollViewLay(R.layout.fragment_globaltime_detail);
		if (getLayoutInflater() != null) {
		}
		

		// Inflating with a null parent means the bar's root layout attributes are not applied
		// until the view is added.
		View bottomView = LayoutInflater.from(this).inflate(
				R.layout.scrollbottom_bottom_lay, null);
		if (getLayoutInflater() != null) {
		}
		
		View view= LayoutInflater.from(this).inflate(
				R.layout.fragment_globaltime_detail, null);
		ImageView img=(ImageView) bottomView.findViewById(R.id.imageview);
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
							
			}
		});
		mScrollBottomView.addScrollBottomLayView(bottomView);
		PushAgent.getInstance(this).onAppStart();
	}
}
