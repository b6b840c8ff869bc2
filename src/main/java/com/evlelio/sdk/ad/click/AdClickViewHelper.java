/*
 * Routes an ad click to a handler chosen by the content's click type. Type "2" starts the
 * APK-install service task. Type "1" opens the click url in the browser activity or, when that
 * activity is not registered, in an AdClickWebView shown over the caller. Each path returns
 * whether the click was dispatched.
 */
package com.evlelio.sdk.ad.click;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evlelio.sdk.ad.AdConfig;
import com.evlelio.sdk.ad.view.AdView;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.sys.BaseActivity;
import com.evlelio.sdk.base.sys.BaseService;
import com.evlelio.sdk.base.view.JumpView;

public class AdClickViewHelper {
	public final static boolean processAdContentClickEvent(View view,
			String pid, HqContent adcontent,
			JumpView.JumpViewStatusListener listener) {
		boolean isSuccess = false;
		// A null view or context, an empty pid, null content, or content rejected by
		// HqContent.isClickContentCorrect returns false without acting; click types other than "1"
		// and "2" also return false.
		if (view != null && view.getContext() != null
				&& !TextUtils.isEmpty(pid) && adcontent != null
				&& HqContent.isClickContentCorrect(adcontent)) {
			// "2": 下载安装, "1": 浏览器打开
			if (adcontent.getAdClickType().equals("2")) {
				isSuccess = showClickDown(view, pid, adcontent, listener);
			} else if (adcontent.getAdClickType()
					.equals("1")) {
				isSuccess = showClickBrowser(view, pid, adcontent, listener);
			}
		}
		return isSuccess;
	}

	public final static boolean processAdContentClickEvent(AdView caller,
			HqContent adcontent,
			JumpView.JumpViewStatusListener listener) {
		boolean isSuccess = false;
		if (caller != null) {
			String pid = "";
			// The publisher id comes from the view's ad manager first and falls back to
			// AdConfig.strPID when that is missing or empty; an empty result returns false.
			if (caller.getAdManager() != null) {
				pid = caller.getAdManager().getPublisherId();
			}
			if (TextUtils.isEmpty(pid)) {
				pid = new String(AdConfig.strPID);
			}
			if (!TextUtils.isEmpty(pid)) {
				isSuccess = processAdContentClickEvent(caller, pid, adcontent,
						listener);
			}
		}
		return isSuccess;
	}

	private final static boolean showClickDown(View caller, String pid,
			HqContent adcontent,
			JumpView.JumpViewStatusListener listener) {
		// Starts as true, so this returns true once the intent is handed to BaseService; the
		// result of sendIntent is not consulted.
		boolean isSuccess = true;
		if(caller!=null&&caller.getContext()!=null&&adcontent!=null){
			Bundle data=new Bundle();
			// The same stat url fills both the click-stat and click-report keys; the title is null
			// and the notification id is -1.
			data.putString("downloadclickstat", adcontent.getAdStatUrl2());
			data.putString("downloadpkgname", adcontent.getPkgName());
			data.putString("downloadtitle", null);
			data.putString("downloadurl", adcontent.getAdClickUrl1());
			data.putInt("downloadnotiid", -1);
			data.putBoolean("checkpkginstall", true);
			data.putString("downloadclickpublisherid", pid);
			data.putString("downloadclickreport", adcontent.getAdStatUrl2());
			BaseService.sendIntent(caller.getContext(),data, ServiceTaskAdApkInstall.class);
		}else{
			isSuccess=false;
		}
		return isSuccess;
	}

	private final static boolean showClickBrowser(View caller, String pid,
			HqContent adcontent,
			JumpView.JumpViewStatusListener listener) {
		boolean isSuccess = false;
		if (caller != null && caller.getContext() != null && adcontent != null) {
			// When the browser activity is registered, the page opens there with the click stat
			// url. Otherwise an AdClickWebView is shown over the caller with the same click stat
			// url. Only that in-view path gets the listener.
			if (BaseActivity.isActivityReg(caller.getContext())) {
				Bundle data = new Bundle();
				data.putString(ActivityAdapterAdClickBrowser.urlKey,
						adcontent.getAdClickUrl1());
				data.putString(ActivityAdapterAdClickBrowser.clickStatUrlKey,
						adcontent.getAdStatUrl2());
				data.putString(ActivityAdapterAdClickBrowser.publisherIdKey,
						pid);
				// Here success is whatever BaseActivity.sendIntent reports, unlike the view path,
				// which always reports true.
				isSuccess = BaseActivity.sendIntent(caller.getContext(), data,
						ActivityAdapterAdClickBrowser.class, 0);
			} else {
				AdClickWebView webview = new AdClickWebView(caller.getContext());
				webview.setPublisherId(pid);
				webview.setUrl(adcontent.getAdClickUrl1());
				webview.setClickStatUrl1(adcontent.getAdStatUrl2());
				webview.setJumpViewStatusListener(listener);
				webview.setCaller(caller);
				// notifyToShow comes after all setters because AdClickWebView.notifyToShow loads
				// the url at that moment; a url set later would not be loaded.
				webview.notifyToShow();
				isSuccess = true;
			}
		}
		return isSuccess;
	}
}
