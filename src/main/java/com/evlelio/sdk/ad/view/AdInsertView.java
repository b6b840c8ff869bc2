/*
 * Shows an interstitial full-screen ad built on FullScreenImageView. The static showInsertView
 * starts a request, and its completion callback adds the first returned HqContent to the static
 * adPool. In the same call, it takes the head of adPool, if there is one, into a new view and
 * shows it. Once the view is shown, hadShow reports the impression, notifies the listener and arms
 * a Timer that calls notifyToClose after 5 to 8 seconds. notifyToClose cancels that timer, and
 * hadDismiss reports the close to the listener.
 */
package com.evlelio.sdk.ad.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evlelio.sdk.ad.AdStatusListener;
import com.evlelio.sdk.ad.click.AdClickViewHelper;
import com.evlelio.sdk.ad.data.AdReceiveState;
import com.evlelio.sdk.ad.data.AdRequest;
import com.evlelio.sdk.ad.data.InsertRequest;
import com.evlelio.sdk.ad.manager.AdStartManager;
import com.evlelio.sdk.ad.task.AdTaskProcesser;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.request.BaseReqService;
import com.evlelio.sdk.base.request.CompleteCallback;
import com.evlelio.sdk.base.request.ErrorCallback;
import com.evlelio.sdk.base.request.SdkRequest;
import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.view.FullScreenImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 插屏广告视图
 */
public final class AdInsertView extends FullScreenImageView{
	
	private Timer timer;
	/**
	 * Runs on the Timer's own thread. Each view has just this one TimerTask, and Java lets a
	 * TimerTask be scheduled only once.
	 */
	private final TimerTask task = new TimerTask() {
		@Override
		public void run() {
			notifyToClose();
		}
	};
	private String publisherId, adIdentify;
	private AdStatusListener listener;
	
	/**
	 * Returns true only when an ad was taken from adPool and shown, and false for a null activity
	 * or an empty pool. The pool is read right after startAsync, so the ad shown is whatever
	 * adPool holds at that moment, not necessarily the answer to this request.
	 */
	public static boolean showInsertView(String publisherId, Activity activity, String adIdentify, AdStatusListener listener) {
		InsertRequest request = new InsertRequest(publisherId);
		request.setAdType("8");
		SdkRequest sdkRequest = new SdkRequest(activity, request);
		sdkRequest.setNormalCallback(null, new ErrorCallback() {
			@Override
			public void onMFReqError(BaseReqService req, int error, String errorDesc) {
				if(listener != null){
					listener.onReceiveAdFailad(adIdentify, AdReceiveState.ad_content_error);
				}
			}
		}, new CompleteCallback() {
			@Override
			public void onMFReqComplete(BaseReqService req) {
				SdkRequest request = (SdkRequest) req;
				List<HqContent> list = request.getContents();
				if(list != null && list.size() > 0){
					HqContent content = list.get(0);
					// Content of the CPT kind replaces everything already queued, so it becomes
					// the next ad shown.
					if(content.isCptType()){
						adPool.clear();
					}
					adPool.add(content);
					if(listener != null){
						listener.onReceiveAdSuccess(adIdentify);
					}
				}else{
					if(listener != null){
						listener.onReceiveAdFailad(adIdentify, AdReceiveState.no_ad_fill);
					}
				}
			}
		}, null, null);
		sdkRequest.startAsync();
		
		boolean isShow = false;
		do {
			if(activity == null){
				break;
			}
			if(adPool.size() == 0){
				break;
			}
			// The ad is removed before it is shown, so each pooled item is shown at most once.
			HqContent info = adPool.get(0);
			adPool.remove(info);
			
			AdInsertView view = new AdInsertView(activity);
			view.setPublisherId(publisherId);
			view.setCaller(activity);
			view.setAdIdentify(adIdentify);
			view.setAdStatusListener(listener);
			view.setInfo(info);
			view.notifyToShow();
			isShow = true;
		} while (false);
	    return isShow;
	}
	
	/**
	 * Shared by all calls and views. Request callbacks fill it, and each successful showInsertView
	 * takes one item out.
	 */
	private static final ArrayList<HqContent> adPool = new ArrayList<HqContent>();

	private AdInsertView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		do {
			// Only taps on the inherited content child count, and only once ad content has been
			// set.
			if(v != this.content){
				break;
			}
			if(this.hqContent == null){
				break;
			}
			
			AdClickViewHelper.processAdContentClickEvent(this, publisherId, hqContent, null);
		} while (false);
	}

	@Override
	public void notifyToClose() {
		// Cancel and purge stop the pending close, and nulling the field lets later calls skip
		// this block.
		if(timer != null){
			timer.cancel();
			timer.purge();
			timer = null;
		}
		super.notifyToClose();
	}
	
	@Override
	protected void hadShow() {
		do {
			AdStartManager.updateFullScreenAdInfo(getContext(), hqContent);
			
			String showTimeString = hqContent.getShowTime();
			int showTime = 0;
			if(showTimeString != null){
				try {
					showTime = Integer.parseInt(showTimeString);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// Display time in seconds is clamped to 5..8. "3" gives 5 and "12" gives 8, while a
			// null or non-numeric value stays 0 and becomes 5.
			if(showTime < 5){
				showTime = 5;
			}
			if(showTime > 8){
				showTime = 8;
			}
			timer = new Timer();
			// Delay in milliseconds, so 6 seconds schedules the close at 6000 ms.
			timer.schedule(task, showTime * 1000);
			
			// This local task shadows the field task that was scheduled above.
			Task task = new Task("2", hqContent.getAdStatUrl1(), AdRequest.getPublisherIdParams(publisherId), 0);
			AdTaskProcesser.tryToProcessTask(getContext(), task);
		
			if(listener != null){
				listener.onShowAdSuccess(adIdentify);
				listener.onAdFullScreenShow(adIdentify);
			}
		} while (false);
	}

	@Override
	protected void hadDismiss() {
		do {
			if(listener != null){
				listener.onAdFullScreenClose(adIdentify);
				listener.onAdClosed(adIdentify);
			}
		} while (false);
	}

	/**
	 * 设置广告状态监听
	 * @param listener
	 */
	public void setAdStatusListener(AdStatusListener listener) {
		this.listener = listener;
	}
	
	private void setInfo(HqContent info) {
		initContent(info);
	}

	public String getAdIdentify() {
		return adIdentify;
	}

	public void setAdIdentify(String adIdentify) {
		this.adIdentify = adIdentify;
	}

	public void setPublisherId(String pid) {
		this.publisherId = pid;
	}
}
