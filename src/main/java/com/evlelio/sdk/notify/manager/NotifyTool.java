/*
 * Decides whether a push notification may be fetched and readies its content. canSendRequest caps
 * daily receives using the count kept by NotifyCache, unless test mode is on. checkConfig and
 * checkEnvironment check the network, the publisher id, the layout resource, activity and service
 * registration, and permissions. getNotifyContent posts the request and sorts out failed or empty
 * replies, and prepareNotifyContent validates the content and loads its picture. Each method stops
 * at the first failed check and reports it to the listener when one is given.
 */
package com.evlelio.sdk.notify.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evlelio.sdk.base.cache.BitmapCache;
import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.sys.BaseActivity;
import com.evlelio.sdk.base.sys.BaseService;
import com.evlelio.sdk.notify.NotifyConfig;
import com.evlelio.sdk.notify.cache.NotifyCache;
import com.evlelio.sdk.notify.data.NotifyListener;
import com.evlelio.sdk.notify.data.NotifyReceiveState;
import com.evlelio.sdk.notify.data.NotifyShowState;
import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.tool.bitmap.BitmapUtil;
import com.evlelio.sdk.tool.device.DeviceUtil;
import com.evlelio.sdk.tool.device.NetInfo;
import com.evlelio.sdk.tool.net.HttpUtil;
import com.evlelio.sdk.tool.sys.PkgUtil;

public final class NotifyTool {
	
	/**
	 * Number of pushes per day
	 */
	public static int perDayMaxPushNum = 2; 
	
	/**
	 * Whether the number of push is out of restriction
	 */
	public static final boolean canSendRequest(Context context) {
		// With perDayMaxPushNum at 2, a count of 0 or 1 allows a request and 2 blocks it.
		// getTodayReceiveNum returns 0 once the stored date is no longer today, so the cap resets
		// each day.
		return (NotifyCache.getTodayReceiveNum(context)< perDayMaxPushNum) || NotifyConfig.testMode; 
	}
	
	/**
	 * Check config
	 */
	public static final boolean checkConfig(Context context, NotifyListener listener) {
		
		boolean ret = false;
		
		// The do-while(false) lets each failed check break out with ret still false, so ret
		// becomes true only after every check passes.
		do {
			
			// Check the configuration: network connection
			if (!NetInfo.isNetworkAvailable(context)) {
				if (listener != null) {
					listener.onNotifyReceiveFail(NotifyReceiveState.network_not_available);
				}
				break;
			}
			
			// Check the publisher id
			if (TextUtils.isEmpty(NotifyConfig.publisherId)) {
				if (listener != null) {
					listener.onNotifyReceiveFail(NotifyReceiveState.publisherid_empty);
				}
				break;
			}
			
			ret = true;
		} while (false);
		
		return ret;
	}
	
	/**
	 * Check the environment
	 */
	public static final boolean checkEnvironment(Context context, NotifyListener listener) {

		boolean ret = false;

		do {

			if (context == null) {
				break;
			}
			
			// Check whether the notification layout file exists
			if (context.getResources().getIdentifier("hqnotification", "layout", Config.getPkgName(context)) == 0) {
				if (listener != null) {
					listener.onNotifyReceiveFail(NotifyReceiveState.miss_layout_file);
				}
				break;
			}
			
			// Check whether the app register the activity/service right
			if (!BaseActivity.isActivityReg(context)) {
				if (listener != null) {
					listener.onNotifyReceiveFail(NotifyReceiveState.miss_activity_reg);
				}
				break;
			}
			if (!BaseService.isServiceReg(context)) {
				if (listener != null) {
					listener.onNotifyReceiveFail(NotifyReceiveState.miss_service_reg);
				}
				break;
			}
			
			// Check whether the necessary permissions have been granted
			if (!Util.isPermissonGranted(context, "android.permission.INTERNET")) {
				if (listener != null) {
					listener.onNotifyReceiveFail(NotifyReceiveState.miss_permission_internet);
				}
				break;
			}
			if (!Util.isPermissonGranted(context, "android.permission.ACCESS_NETWORK_STATE")) {
				if (listener != null) {
					listener.onNotifyReceiveFail(NotifyReceiveState.miss_permission_access_network_state);
				}
				break;
			}

			ret = true;
		} while (false);

		return ret;
	}
	
	
	/**
	 * Get notification content
	 */
	public static final String getNotifyContent(Context context, NotifyListener listener, String url, String params) {
		
		String ret = HttpUtil.getPostString(context, url, params);//获取服务器的内容
		
		do {
			
			// A null reply is reported as network_error and an empty one as return_empty. The raw
			// value is returned in both cases, so the caller must test it again.
			if (ret == null) {
				if (listener != null) {
					listener.onNotifyReceiveFail(NotifyReceiveState.network_error);
				}
				break;
			}
			
			if (TextUtils.isEmpty(ret)) {
				if (listener != null) {
					listener.onNotifyReceiveFail(NotifyReceiveState.return_empty);
				}
				break;
			}
			
		} while (false);
		
		return ret;
	}
	
	
	
	/**
	 * Prepare the notification content
	 */
	public static final boolean prepareNotifyContent(Context context, HqContent content, NotifyListener listener) {
		
		boolean ret = false;
		
		do {
			
			// Check the content
			if (!HqContent.isViewContentCorrect(content)) {
				break;
			}
			
			// If it is the way to install, check whether it had been installed
			if (content.getAdClickType().equals("2") && PkgUtil.isAppInstalled(context, content.getPkgName())) {
				if (listener != null) {
					listener.onNotifyShowFail(NotifyShowState.app_had_install);
				}
				break;
			}
			
			// Picture
			if (Util.isStringBeHttpUrl(content.getAdViewUrl1())) {
				// The cache is tried first. On a miss the bytes are downloaded and decoded, and
				// only bytes that decode to a bitmap are cached, so a failed download is never
				// stored.
				Bitmap bitmap = BitmapCache.getBitmapFromCache(content.getAdViewUrl1());
				if (bitmap == null) {
					byte[] byteData = HttpUtil.getData(context, content.getAdViewUrl1());
					bitmap = BitmapUtil.readBitmapFromByteArray(byteData);
					if (bitmap != null) {
						BitmapCache.saveBitmapToCache(content.getAdViewUrl1(), byteData);
					}
				}
				if (bitmap == null) {
					if (listener != null) {
						listener.onNotifyShowFail(NotifyShowState.bitmap_download_error);
					}
					break;
				}

				// For view type "5" the picture is scaled to 3/20 of the screen width. For
				// example, a 1080 px screen gives 3240 / 20 = 162 px, and integer division drops
				// any remainder.
				if (content.getAdViewType().equals("5")) {
					if (bitmap.getWidth() != DeviceUtil.getScreenWidth(context) * 3 / 20) {
						bitmap = BitmapUtil.scaleBitmapToFitWidth(bitmap, DeviceUtil.getScreenWidth(context) * 3 / 20, true);
					}
				}
				
				// When picture 1 has no http url, this block is skipped and the content passes
				// without a picture.
				content.setAdViewPic1(bitmap);
			}
			
			ret = true;
		} while (false);
		
		return ret;
	}
	
}
