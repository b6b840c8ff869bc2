/*
 * Fetches ads on a schedule and hands them to registered AdNeeder views. A java.util.Timer runs
 * DownloadTimerTask, which checks permissions, network state and the publisher id, then starts an
 * SdkRequest asynchronously. Its completion callback passes the first returned content to every
 * needer whose accepted types include that content's adViewType, and each failure is reported to
 * all needers. start picks a one-shot fetch when the interval is 0 and a repeating schedule
 * otherwise; stop and close cancel the timer. lastGetAdTime throttles fetches, and the stop flag
 * records whether a repeating schedule is running.
 */
package com.evlelio.sdk.ad.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evlelio.sdk.ad.AdConfig;
import com.evlelio.sdk.ad.data.AdReceiveState;
import com.evlelio.sdk.ad.data.AdRequest;
import com.evlelio.sdk.ad.view.AdNeeder;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.base.request.BaseReqService;
import com.evlelio.sdk.base.request.CompleteCallback;
import com.evlelio.sdk.base.request.ErrorCallback;
import com.evlelio.sdk.base.request.SdkRequest;
import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.tool.device.NetInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdManager {
	private static final String tag = AdManager.class.getSimpleName();
	private AdRequest request;
	private Context myContext;
	/**
	 * This value is in seconds and is multiplied by 1000 wherever the timer is scheduled.
	 */
	private int downloadInterval = 15;
	private static final int minDownloadInterval = 15;
	private Timer DownloadTimer = new Timer();
	private boolean stop = true;
	private LinkedList<AdNeeder> needers;
	/**
	 * Holds milliseconds since the epoch. The timer thread writes it when a task starts and
	 * getAdOnce writes it when it schedules one. It starts at 0, so the first fetch is never
	 * throttled.
	 */
	private long lastGetAdTime = 0;

	public AdManager(Context context) {

		// The manager keeps the application context rather than the one passed in, so the timer
		// does not hold the caller's context.
		myContext = context.getApplicationContext();
		LogUtil.v(tag, "construct");
		request = new AdRequest(AdConfig.strPID);
		// The flag is "0" when AdConfig.hasShowStartFullScreen is true and "1" otherwise. It is
		// read only once, here.
		request.setFsadflag(AdConfig.hasShowStartFullScreen ? "0" : "1");
	}

	public void setPublisherId(String publisherId) {
		// A null or empty id is ignored and the current publisher id stays in place.
		if (!TextUtils.isEmpty(publisherId)) {
			request.setPublisherID(publisherId);
		}

	}

	public String getPublisherId() {
		return request != null ? request.getPublisherID() : "";
	}

	private void resetAdType() {
		// 每次请求都是请求全部广告
		request.setAdType("1,2,3");
	}

	private void sendAdContentToTarget(HqContent content) {
		if (needers == null || content == null) {
			return;
		}

		// CPT 类型的广告，停止定时获取广告
		if (content.isCptType()) {
			stop();
		}

		String type = content.adViewType;

		for (int i = 0; i < needers.size(); i++) {
			AdNeeder needer = needers.get(i);
			if (null != needer) {
				String[] types = needer.getCanReceiveAdType();
				if (types == null) {
					continue;
				}

				// The loop does not stop at the first match, so a needer that lists the same type
				// twice receives the content twice.
				for (int k = 0; k < types.length; k++) {
					String neederType = types[k];
					if (null != neederType && neederType.equals(type)) {
						needer.receiveAdContent(content);
					}
				}
			}
		}

	}

	private void notifyAllNeedersError(AdReceiveState errorEnum) {
		LogUtil.d(tag, "no adcontents data to prepare");
		if (needers != null) {
			for (int i = 0; i < needers.size(); i++) {
				AdNeeder needer = needers.get(i);
				if (null != needer) {
					needer.receiveAdContentFailed(errorEnum);
				}
			}
		}

	}

	/**
	 * @param intervalTime
	 *            0 为获取一次，轮询时间不小于 15，小于 15 时自动改变为 15
	 */
	public void setDownloadInterval(int intervalTime) {
		// Negative values also fall into the next branch. For example, -5 and 10 both become 15,
		// while 30 stays 30. A new value takes effect only on the next schedule and does not
		// change a timer that is already running.
		if (intervalTime == 0) {

			this.downloadInterval = intervalTime;
		} else if (intervalTime < minDownloadInterval) {

			this.downloadInterval = minDownloadInterval;
		} else {
			this.downloadInterval = intervalTime;
		}
	}

	private class DownloadTimerTask extends TimerTask {
		@Override
		public void run() {
			// The time is recorded before any check, so a run that fails on permissions or network
			// still restarts the throttle window.
			lastGetAdTime = System.currentTimeMillis();

			resetAdType();

			if (TextUtils.isEmpty(request.getAdType())) {
				return;
			}

			AdReceiveState errorEnum = AdReceiveState.success;

			// The first failing check decides the reported state, in this order: INTERNET
			// permission, network-state permission, connectivity, then publisher id.
			if (!Util.isPermissonGranted(myContext, "android.permission.INTERNET")) {
				errorEnum = AdReceiveState.no_internet_permission;
			} else if (!Util.isPermissonGranted(myContext, "android.permission.ACCESS_NETWORK_STATE")) {
				errorEnum = AdReceiveState.no_network_state_permission;
			} else if (!NetInfo.isNetworkAvailable(myContext)) {
				errorEnum = AdReceiveState.net_not_aviliable;
			} else {
				if (!TextUtils.isEmpty(request.getPublisherID())) {

					final long startTime = System.currentTimeMillis();
					SdkRequest sdkRequest = new SdkRequest(myContext, request);
					// No normal callback is passed. Every request error, whatever its code, is
					// reported to all needers as ad_content_error.
					sdkRequest.setNormalCallback(null, new ErrorCallback() {

						@Override
						public void onMFReqError(BaseReqService req, int errorCode, String errorMessage) {
							notifyAllNeedersError(AdReceiveState.ad_content_error);
						}
					}, new CompleteCallback() {

						@Override
						public void onMFReqComplete(BaseReqService req) {
							AdReceiveState errorEnum = AdReceiveState.success;
							SdkRequest sdkRequest = (SdkRequest) req;
							final long endTime = System.currentTimeMillis();
							LogUtil.d(tag, "get ad list cast time:", (endTime - startTime));

							List<HqContent> list = sdkRequest.getContents();
							if (list == null || list.size() == 0) {
								errorEnum = AdReceiveState.no_ad_fill;
								notifyAllNeedersError(errorEnum);
							} else {
								// Only the first entry of a non-empty list is delivered, and the
								// rest are dropped.
								sendAdContentToTarget(list.get(0));
							}
						}



					}, null, null);

					sdkRequest.startAsync();
					// Returning here keeps the failure notification below from firing once a
					// request has been started.
					return;
				}

				// This point is reached only when the network checks pass but the publisher id is
				// empty.
				errorEnum = AdReceiveState.not_set_publisherid;
			}

			// 通知所有 adneeder 失败
			notifyAllNeedersError(errorEnum);
		}

	}

	private void getAdOnce() {
		LogUtil.v(tag, "getAdOnce");
		long timePass = System.currentTimeMillis() - lastGetAdTime;
		// A one-shot fetch runs only if at least 15 000 ms have passed since the last one. For
		// example, a start call 5 s after a fetch does nothing.
		if (timePass >= minDownloadInterval * 1000) {

			try {
				cancelDownloadTimer();
				DownloadTimer = new Timer();
				// A cancelled Timer cannot take new tasks, so a fresh Timer is created for this
				// single immediate run. The stop flag is left unchanged.
				DownloadTimer.schedule(new DownloadTimerTask(), 0);

				lastGetAdTime = System.currentTimeMillis();
			} catch (Exception e) {
				LogUtil.w(tag, e);
			}
		}
	}

	public boolean isStop() {
		return stop;
	}

	public void start() {
		LogUtil.v(tag, "start");
		if (downloadInterval == 0) {
			getAdOnce();
		} else {
			// In repeating mode, start does nothing while a schedule is active, so repeated calls
			// do not reset the period.
			if (stop) {
				restart();
			}
		}

	}

	private void restart() {
		LogUtil.v(tag, "restart");

		try {
			long timePass = System.currentTimeMillis() - lastGetAdTime;
			// The first run waits out the rest of the interval. With a 30 s interval and a fetch
			// 12 s ago, the first run comes after 18 000 ms and then every 30 000 ms. If 30 s or
			// more have passed, it runs at once.
			if (timePass >= downloadInterval * 1000) {
				cancelDownloadTimer();
				DownloadTimer = new Timer();
				DownloadTimer.schedule(new DownloadTimerTask(), 0, downloadInterval * 1000);
				stop = false;
			} else {
				cancelDownloadTimer();
				DownloadTimer = new Timer();
				DownloadTimer.schedule(new DownloadTimerTask(), downloadInterval * 1000 - timePass, downloadInterval
						* 1000);
				stop = false;
			}
		} catch (Exception e) {
			LogUtil.w(tag, e);
		}

	}

	public void stop() {
		LogUtil.v(tag, "stop");
		try {
			cancelDownloadTimer();
			stop = true;
		} catch (Exception e) {
			LogUtil.w(tag, e);
		}
	}

	/**
	 * This performs the same steps as stop, so a closed manager can be started again.
	 */
	public void close() {
		LogUtil.v(tag, "close");
		try {
			cancelDownloadTimer();
			stop = true;
		} catch (Exception e) {
			LogUtil.w(tag, e);
		}
	}

	private void cancelDownloadTimer() {
		if (this.DownloadTimer != null) {
			// cancel discards any scheduled tasks and ends the timer. The field is then cleared,
			// and callers that need scheduling create a new Timer.
			this.DownloadTimer.cancel();
			this.DownloadTimer.purge();
			this.DownloadTimer = null;
		}
	}

	public int getAdNeederNum() {
		return needers != null ? needers.size() : 0;
	}

	public void addAdNeeder(AdNeeder needer) {
		if (needer == null) {
			return;
		}

		// The list is created on first use. The same needer is not checked for duplicates, so
		// adding it twice makes it receive each ad twice.
		if (needers == null) {
			needers = new LinkedList<AdNeeder>();
		}
		needers.add(needer);
		needer.setAdManager(this);
	}

	public void removeAdNeeder(AdNeeder needer) {
		if (needers == null || needer == null) {
			return;

		}
		// LinkedList.remove(Object) removes only the first matching entry, so a needer added twice
		// stays registered once.
		needers.remove(needer);
	}

}
