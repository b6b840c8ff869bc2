/*
 * Shows one picture by inflating a day or night layout, adding a full-size WebImageView for the
 * image_url argument and starting its load. The hosting activity must implement
 * WebImageView.WebImageViewTouchListener, which is passed on to the image view, and onAttach fails
 * otherwise. onAppear loads the image again when the page becomes visible. onDestroyView releases
 * the image view and clears isCreated.
 */
package com.brirozo.news.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brirozo.base.App;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.PictureAppearListener;
import com.brirozo.news.widget.WebImageView;
import com.brirozo.utils.MLog;

public class PictureDetailFragment extends BaseFragment implements PictureAppearListener, WebImageView.LoadListener {
    public static final String ARGUMENT_IMAGE_URL = "image_url";

    private RelativeLayout view;
    private Activity activity;
    private LayoutInflater inflate;
    private int position;
    
    private WebImageView.WebImageViewTouchListener listener;    
    /**
     * True between onCreateView and onDestroyView, so callers can tell whether webImageView
     * currently exists.
     */
    private boolean isCreated;
    
    private WebImageView webImageView;
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	this.activity = activity;
    	try{
         	listener = (WebImageView.WebImageViewTouchListener)activity; 
         } catch (ClassCastException e) {
             // Rethrown with the activity's description, so the missing interface is reported at
             // attach time, before any view is built.
             throw new ClassCastException(activity.toString()
                     + " must implement WebImageViewTouchListener");
         }
    }
    
    public boolean isCreated() {
    	return isCreated;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    	isCreated = true;
        inflate = LayoutInflater.from(activity);
        // Night mode is read only once here; a later style change does not re-inflate the layout,
        // because OnStyleChange is empty.
        if(StyleManager.getInstance().isNightMode()){
        	view = (RelativeLayout) inflate.inflate(R.layout.layout_picture_fragment_night, null);
        }else{
        	view = (RelativeLayout) inflate.inflate(R.layout.layout_picture_fragment, null);
        }
        webImageView = new WebImageView(activity, getArguments().getString(ARGUMENT_IMAGE_URL),listener);
        if(StyleManager.getInstance().isNightMode()){
        	webImageView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_pic_bg_color));
        }
        webImageView.loadImage();
        view.addView(webImageView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // The pos argument is used only in log messages within this class.
        this.position = getArguments().getInt("pos");
        webImageView.setLoadListener(this);
        return view;
    }
    
    @Override
    public void onAppear() {
    	//当翻看大图的时候，只加载此页面的WebImageView
    	MLog.i("fragment onFling position="+position);
    	webImageView.loadImage();
    }

	@Override
	public void onSuccess(Bitmap bitmap) {

	}

	@Override
	public void onFail(String url) {
		MLog.i("onFail  url="+url);
	}

	@Override
	public void onLoading(int percent) {
		  
	}
	
	@Override
	public void getData() {
		
	}
	
	

	@Override
	public void onDestroyView() {
		MLog.i("destroy fragment position="+position);
		if(webImageView != null){
			// Releasing and nulling the image view here ties its lifetime to this view hierarchy;
			// the next onCreateView builds a new one.
			webImageView.releaseResource();
			webImageView = null;
		}
		isCreated = false;
		super.onDestroyView();
		
	}
	
	@Override
	public void OnStyleChange() {
		
	}
}
