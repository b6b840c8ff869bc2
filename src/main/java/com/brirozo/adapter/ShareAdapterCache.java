/*
 * Wraps one inflated share row and finds its title, layout and image views on first request. Each
 * view is cached in a field, so later calls skip findViewById.
 */
package com.brirozo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.view.MyTextView;

public class ShareAdapterCache {
	private View baseView;
	private ImageView imgView;
	private MyTextView titleView;
	private RelativeLayout relativelayout;

	public ShareAdapterCache(View baseView){
		this.baseView = baseView;
	}
	
	/**
	 * Returned as a TextView but cast to MyTextView, so the share_text view must be a MyTextView.
	 */
	public TextView getTitleView(){
		if(titleView == null){
			titleView = (MyTextView)baseView.findViewById(R.id.share_text);
		}
		return titleView;
	}
	public RelativeLayout getRelativelayout(){
		if(relativelayout == null){
			relativelayout = (RelativeLayout)baseView.findViewById(R.id.share_main);
		}
		return relativelayout;
	}
	public ImageView getImgView(){
		if(imgView == null){
			imgView = (ImageView)baseView.findViewById(R.id.share_img);
		}
		return imgView;
	}
	
}
