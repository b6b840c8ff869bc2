/*
 * Shows one picture of a pager, loaded from its URL, and reports taps on the page or on the photo
 * with the page's position. The "fragment_pos" and "pic_url" arguments must be set before the view
 * is created. When the callback was not passed in, the host activity is cast to OnClick, so it
 * must implement that interface.
 */
package com.brirozo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.brirozo.news.R;
import com.brirozo.tool.NetLoad;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The callback is set by the one-argument constructor; a page that the system recreates with the
 * empty constructor reports its taps to its activity.
 */
@SuppressLint("ValidFragment")
public class PicContentFragment extends MainFragment implements View.OnClickListener{
	View view;
	PhotoView img;
	String url;
	OnClick onclick;
	int window_width, window_height;
	int state_height; // 状态栏的高度
	RelativeLayout imgRelativeLayout;
	ViewTreeObserver viewTreeObserver;
	/**
	 * 当前pager所在的位置
	 */
	int pos;
	
	public PicContentFragment() {
	}
	
	public PicContentFragment(OnClick onclick) {
		this.onclick = onclick;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_piccontent, null);
		img = (PhotoView) view.findViewById(R.id.fragment_piccontent_img);
		view.setOnClickListener(this);
		if (onclick == null) {
			onclick = (OnClick) getActivity();
		}
		
		pos = getArguments().getInt("fragment_pos");
		url = getArguments().getString("pic_url");
		img.setOnPhotoTapListener(new PhotoTapListener());
		NetLoad.loadImage(getActivity(), img, url,
				R.drawable.default_imag, R.drawable.default_logo_b);

		return view;
	}
	
	@Override
	public void onClick(View v) {
		onclick.onClick(pos);
	}
	
	public interface OnClick{
		void onClick(int position);
	} 
	
    /**
     * Taps on the photo are reported through this listener, and taps on the rest of the page
     * through onClick; both pass the same position.
     */
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			onclick.onClick(pos);
		}

		
    }
}
