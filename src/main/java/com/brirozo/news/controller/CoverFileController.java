/*
 * Reads a cached cover from local file and, if it is inside its display window, shows it on the
 * cover page before moving on to the home activity. The constructor copies the key, directory,
 * views and activity from CoverAct; getData posts the file read. showView marks the advert on act,
 * fades the image in, logs a view for adverts and schedules the move home. The delayed task goes
 * home only if act's click flag is still false, and then sets it.
 */
package com.brirozo.news.controller;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.brirozo.action.file.GetCoverByFile;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Cover;
import com.brirozo.news.act.CoverAct;
import com.brirozo.news.ui.CoverPageActivity;
import com.brirozo.news.widget.MyImageView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @类名称: CoverFileController
 * @类描述: 读取本地封面
 * 
 */
public class CoverFileController {

	private CoverAct act;

	private String key;
	private String pDir;

	private MyImageView mCoverView;

	private CoverPageActivity context;

	private ImageView skipAd;
	
	private Cover cover;
	private boolean isAdvert;

	public CoverFileController(CoverAct act) {
		this.act = act;
		key = act.getKey();
		pDir = act.getpDir();
		mCoverView = act.getmCoverView();
		context = act.getContext();
		skipAd = act.getSkipAd();
	}

	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		params.put("path_dir", pDir);
		CoverFileResultListener resultListener = new CoverFileResultListener();
		ActionController.postFile(context, GetCoverByFile.class, params, resultListener);
	}

	class CoverFileResultListener implements IResultListener {

		@Override
		public void onStart() {
			
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			cover = (Cover) result.get("detail_by_file");
			showView();
		}

		@Override
		public void onFail(int statusCode) {
			
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
			
		}

	}

	private void showView() {
		// A missing cover, one outside its time window per Utils.isShowAd, or one named "offline"
		// shows nothing and schedules nothing.
		if (cover == null || !Utils.isShowAd(cover.getStart_time(), cover.getEnd_time())||"offline".equals(cover.getName())) {
			return;
		}
		act.setHaveAdv(true);
		act.setNews_link(cover.getNews_link());
		act.setRedirect_id(cover.getId());
		String imgPath = cover.getImage().getUrl();
		// showtimes is given in seconds and becomes milliseconds, e.g. "5" gives 5000; a value
		// that cannot be parsed, or one of 0, falls back to DELAY_LOAD_TIME.
		long showtimes =CoverPageActivity.DELAY_LOAD_TIME;
		if (CheckUtils.isNoEmptyStr(cover.getShowtimes())) {
			try{
				showtimes = Long.parseLong(cover.getShowtimes())*1000;
			}catch(Exception e){
				e.printStackTrace();
				showtimes=CoverPageActivity.DELAY_LOAD_TIME;
			}
			if (showtimes == 0) {
				showtimes=CoverPageActivity.DELAY_LOAD_TIME;
			}
		}
		// The image and skip button appear only with a non-empty url, but the timer below is
		// scheduled either way.
		if (CheckUtils.isNoEmptyStr(imgPath)) {
			ImageUtils.loadBitmapOnlyWifi(imgPath, mCoverView, false,0);
			Animation scaleAnimation = new AlphaAnimation(0f, 1f);
			scaleAnimation.setDuration(1500);
			mCoverView.startAnimation(scaleAnimation);
			skipAd.setVisibility(View.VISIBLE);
			// A view type of "advert_0" marks the cover as an advert, logs its VIEW and lets
			// setCoverAdvert log clicks.
			if("advert_0".equals(cover.getView_type())){
				isAdvert=true;
				StatisticUtils.setAdvertDb("AD",cover.getId(),cover.getName(),System.currentTimeMillis()+"","VIEW");
			}
		}
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(!act.isClickAdv()){
					context.intoHomeActivity();
					act.setClickAdv(true);
				}
			}
		}, showtimes);
	}
	
	/**
	 * Logs a CLICK only for covers that showView marked as adverts; before that isAdvert is false,
	 * so cover is never read while still null.
	 */
	public void setCoverAdvert(){
		if(isAdvert){
			StatisticUtils.setAdvertDb("AD",cover.getId(),cover.getName(),System.currentTimeMillis()+"","CLICK");
		}
	}

}
