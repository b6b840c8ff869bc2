/*
 * Holds the views and state of the cover page. The constructor binds the cover image, skip button,
 * layout, bottom image and first icon from CoverPageActivity. Other fields record whether an
 * advert exists, whether it was clicked, a redirect id and a news link, plus a cache key and
 * directory with fixed defaults.
 */
package com.brirozo.news.act;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirozo.news.R;
import com.brirozo.news.ui.CoverPageActivity;
import com.brirozo.news.widget.MyImageView;

public class CoverAct {
	private MyImageView mCoverView;
	private ImageView coverBottom;
	/**
	 * Both flags start false, so callers see no advert and no click until setHaveAdv or
	 * setClickAdv changes them.
	 */
	private boolean haveAdv = false;
	private boolean clickAdv;
	private RelativeLayout coverLayout;
	/**
	 * key and pDir start with fixed default strings rather than null, and their setters can
	 * replace them.
	 */
	private String key = "cover_key2";
	private String pDir = "cover_dir2";
	private CoverPageActivity context;
	
	private String redirect_id;
	private String news_link;
	private ImageView skipAd;
	private ImageView first_icon;
	
	public CoverAct(CoverPageActivity coverPageActivity) {
		this.context = coverPageActivity;
		
		// The view at R.id.cover must be a MyImageView, or this cast throws ClassCastException.
		mCoverView = (MyImageView) context.findViewById(R.id.cover);
		skipAd = (ImageView)context.findViewById(R.id.skip_ad);
		coverLayout = (RelativeLayout) context.findViewById(R.id.cover_layout);
		coverBottom = (ImageView) context.findViewById(R.id.cover_bottom);
		first_icon = (ImageView)context.findViewById(R.id.first_icon);
	}
	
	public ImageView getFirst_icon() {
		return first_icon;
	}

	public ImageView getSkipAd() {
		return skipAd;
	}

	/**
	 * These setters only replace the reference held here; the view in the layout stays the same.
	 */
	public void setSkipAd(ImageView skipAd) {
		this.skipAd = skipAd;
	}

	public CoverPageActivity getContext() {
		return context;
	}
	
	public MyImageView getmCoverView() {
		return mCoverView;
	}

	public RelativeLayout getCoverLayout() {
		return coverLayout;
	}
	
	public ImageView getCoverBottom() {
		return coverBottom;
	}
	
	public void setCoverBottom(ImageView coverBottom) {
		this.coverBottom = coverBottom;
	}

	public boolean isHaveAdv() {
		return haveAdv;
	}

	public void setHaveAdv(boolean haveAdv) {
		this.haveAdv = haveAdv;
	}

	public boolean isClickAdv() {
		return clickAdv;
	}

	public void setClickAdv(boolean clickAdv) {
		this.clickAdv = clickAdv;
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getpDir() {
		return pDir;
	}

	public void setpDir(String pDir) {
		this.pDir = pDir;
	}

	public String getRedirect_id() {
		return redirect_id;
	}

	public void setRedirect_id(String redirect_id) {
		this.redirect_id = redirect_id;
	}
	
	public String getNews_link() {
		return news_link;
	}

	public void setNews_link(String news_link) {
		this.news_link = news_link;
	}

}
