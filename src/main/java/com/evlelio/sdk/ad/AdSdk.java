/*
 * Static entry points that hand configuration and the insert ad to their helpers and run the
 * start-up ad flow. showFullScreenStartView checks the publisher id, starts an async request and
 * at once tries to show a stored ad. When the request completes, it stores the usable ads and
 * tries again. Both tries check the shared AdConfig flags needStartAd and hasShowStartFullScreen,
 * so one call shows at most one view. StartView then reports show, click and close to the listener
 * and closes itself on a timer.
 */
package com.evlelio.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evlelio.sdk.ad.click.AdClickViewHelper;
import com.evlelio.sdk.ad.data.AdReceiveState;
import com.evlelio.sdk.ad.data.AdRequest;
import com.evlelio.sdk.ad.data.FullRequest;
import com.evlelio.sdk.ad.manager.AdStartManager;
import com.evlelio.sdk.ad.task.AdTaskProcesser;
import com.evlelio.sdk.ad.view.AdInsertView;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.request.BaseReqService;
import com.evlelio.sdk.base.request.CompleteCallback;
import com.evlelio.sdk.base.request.ErrorCallback;
import com.evlelio.sdk.base.request.SdkRequest;
import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.view.FullScreenImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The app's entry to the ads: configuration, status listeners, the insert ad and the start-up
 * full-screen ad.
 */
public class AdSdk {

	public static void initSdkConfig(Context context) {
		AdConfig.reset();
	}

	public static void setPublisherId(String pid) {
		AdConfig.strPID = pid;
	}

	public static void addAdStatusListener(AdStatusListener listener) {
		AdStatusListenerHelper.addAdStatusListener(listener);
	}

	public static boolean showInsertView(String pid, Activity activity, String adIdentify, AdStatusListener listener) {
		return AdInsertView.showInsertView(pid, activity, adIdentify, listener);
	}

	/** false drops a start-up ad that has not been shown yet. */
	public static void setNeedFullScreenStartView(boolean need) {
		AdConfig.needStartAd = need;
	}

	/**
	 * Shows the start-up ad over the activity once per start: the stored one whose turn it is, or,
	 * when none is stored, the one that the server sends now. Each call asks the server for the
	 * current start-up ads and stores them for later starts.
	 */
	public static void showFullScreenStartView(final String pid, final Activity activity, final String adIdentify,
			final AdStatusListener listener) {
		// A null or empty pid fails at once with not_set_publisherid and makes no request.
		if (TextUtils.isEmpty(pid)) {
			if (listener != null) {
				listener.onReceiveAdFailad(adIdentify, AdReceiveState.not_set_publisherid);
			}
			return;
		}
		// Turns the start-up ad back on for this call, undoing an earlier
		// setNeedFullScreenStartView(false).
		AdConfig.needStartAd = true;
		final Context context = activity.getApplicationContext();
		FullRequest request = new FullRequest(pid);
		request.setAdType("4");
		SdkRequest sdkRequest = new SdkRequest(context, request);
		sdkRequest.setNormalCallback(null, new ErrorCallback() {
			@Override
			public void onMFReqError(BaseReqService req, int errorCode, String message) {
				if (listener != null) {
					listener.onReceiveAdFailad(adIdentify, AdReceiveState.ad_content_error);
				}
			}
		}, new CompleteCallback() {
			@Override
			public void onMFReqComplete(BaseReqService req) {
				List<HqContent> contents = ((SdkRequest) req).getContents();
				if (contents == null || contents.isEmpty()) {
					if (listener != null) {
						listener.onReceiveAdFailad(adIdentify, AdReceiveState.no_ad_fill);
					}
					return;
				}
				for (HqContent content : contents) {
					// Only content that passes isViewContentCorrect and carries adViewPic2 is
					// stored. Success is still reported when no item qualifies.
					if (HqContent.isViewContentCorrect(content) && content.adViewPic2 != null) {
						AdStartManager.addFullScreenAdInfo(context, content);
					}
				}
				AdConfig.hasReceiveStartFullScreen = true;
				if (listener != null) {
					listener.onReceiveAdSuccess(adIdentify);
				}
				// Second try: shows an ad only if the first try showed none, the activity is not
				// finishing and a stored ad is now available.
				showStoredStartView(pid, activity, adIdentify, listener);
			}
		}, null, null);
		sdkRequest.startAsync();
		// First try, before the answer arrives. With nothing stored it finds no content and
		// returns, leaving the show to the completion callback.
		showStoredStartView(pid, activity, adIdentify, listener);
	}

	private static void showStoredStartView(String pid, Activity activity, String adIdentify, AdStatusListener listener) {
		if (!AdConfig.needStartAd || AdConfig.hasShowStartFullScreen || activity.isFinishing()) {
			return;
		}
		HqContent content = AdStartManager.getFullScreenAdInfo(activity);
		if (content == null) {
			return;
		}
		// The flag is set before the view is built, so a later try cannot show a second view.
		AdConfig.hasShowStartFullScreen = true;
		StartView view = new StartView(activity);
		view.pid = pid;
		view.adIdentify = adIdentify;
		view.listener = listener;
		view.setCaller(activity);
		view.initContent(content);
		view.notifyToShow();
	}

	/** The start-up ad: a full-screen picture that closes itself after its show time (3 to 8 s). */
	private static final class StartView extends FullScreenImageView {
		private String pid, adIdentify;
		private AdStatusListener listener;
		private Timer timer;

		StartView(Context context) {
			super(context);
		}

		@Override
		public void onClick(View v) {
			// A click counts only on the content view, with content loaded, and when the click
			// helper accepts it. Then the listener is told and the ad closes.
			if (v == content && hqContent != null && AdClickViewHelper.processAdContentClickEvent(this, pid, hqContent, null)) {
				if (listener != null) {
					listener.onClick(adIdentify);
				}
				notifyToClose();
			}
		}

		@Override
		protected void hadShow() {
			AdStartManager.updateFullScreenAdInfo(getContext(), hqContent);
			// The show time is clamped to 3 to 8 seconds: "12" gives 8 and "1" gives 3.
			int seconds = Math.max(3, Math.min(8, com.evlelio.sdk.tool.Util.stringToInt(hqContent.getShowTime(), 5)));
			timer = new Timer();
			// The TimerTask runs on the Timer's own thread, not on the main looper.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					notifyToClose();
				}
			}, seconds * 1000L);
			// Queues a stat task with the content's first stat URL and the publisher-id params.
			AdTaskProcesser.tryToProcessTask(getContext(), new Task("2", hqContent.getAdStatUrl1(), AdRequest.getPublisherIdParams(pid), 0));
			if (listener != null) {
				listener.onShowAdSuccess(adIdentify);
				listener.onAdFullScreenShow(adIdentify);
			}
		}

		@Override
		protected void hadDismiss() {
			// Cancelling the timer stops a pending auto-close from running after the view has been
			// dismissed.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (listener != null) {
				listener.onAdFullScreenClose(adIdentify);
				listener.onAdClosed(adIdentify);
			}
		}
	}
}
