/*
 * Wraps a Browser that fills the view and relays its page start, progress and finish events to the
 * JumpView listener. A close from the browser becomes notifyToClose, and the browser is released
 * after dismissal. Setters must run before notifyToShow, which reads url.
 */
package com.evlelio.sdk.ad.click;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.evlelio.sdk.ad.data.AdRequest;
import com.evlelio.sdk.ad.task.AdTaskProcesser;
import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.view.Browser;
import com.evlelio.sdk.base.view.JumpView;
import com.evlelio.sdk.base.view.MyWebView;
import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.tool.view.ViewHelper;

/**
 * Full-screen browser for an ad click. It loads the url when shown and sends a click statistic
 * task when the first page finishes loading.
 */
public class AdClickWebView extends JumpView implements Browser.BrowserCloseListener,
		MyWebView.WebViewProgressChangeListener {
	private Browser browser;
	private String url;
	private String publisherId;
	private String clickStatUrl1;
	/**
	 * Makes sure the click statistic is sent once per show; notifyToShow resets it to false.
	 */
	private boolean clickStatSent;

	public AdClickWebView(Context context) {
		super(context);
	}

	public AdClickWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdClickWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initContent(Context context, AttributeSet attrs) {
		browser = new Browser(getContext());
		browser.setBrowserCloseListener(this);
		browser.setWebViewProgressChangeListener(this);
		addView(browser, ViewHelper.fflayout);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public void setClickStatUrl1(String clickStatUrl1) {
		this.clickStatUrl1 = clickStatUrl1;
	}

	@Override
	public void notifyToShow() {
		clickStatSent = false;
		// Only a url that Util.isStringBeHttpUrl accepts is loaded; super.notifyToShow still runs
		// either way.
		if (browser != null && Util.isStringBeHttpUrl(url)) {
			browser.loadUrl(url);
		}
		super.notifyToShow();
	}

	@Override
	protected void hadDismiss() {
		super.hadDismiss();
		if (browser != null) {
			browser.release();
		}
	}

	@Override
	public void onBrowserClose() {
		notifyToClose();
	}

	@Override
	protected boolean isFullScreenShow() {
		return true;
	}
	@Override
	public void pageFinished(WebView view, String url) {
		if (jumpListener != null) {
			jumpListener.onJumpViewLoadFinished(this);
		}
		// 页面加载完成后上报点击统计
		if (clickStatSent) {
			return;
		}
		clickStatSent = true;
		// The task carries type "2", the stat url and AdRequest's publisher-id parameters;
		// AdTaskProcesser decides whether and how it runs.
		Task task=new Task("2", clickStatUrl1,
				AdRequest.getPublisherIdParams(publisherId), 0);
		AdTaskProcesser.tryToProcessTask(getContext(), task);
	}

	@Override
	public void pageStarted(WebView view, String url) {
		if (jumpListener != null) {
			jumpListener.onJumpViewLoadStarted(this);
		}
	}

	@Override
	public void progressChanged(WebView view, int progress) {
		if (jumpListener != null) {
			jumpListener.onJumpViewLoadProgressChanged(this, progress);
		}
	}
}
