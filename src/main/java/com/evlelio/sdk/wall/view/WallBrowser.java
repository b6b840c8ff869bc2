/*
 * A full-screen jump view that wraps a Browser. Callers set the page URL and the click-stat URL
 * before the view shows. hadShow loads the page, the first finished page load reports one click
 * task, and closing the browser dismisses the view through jumpListener.
 */
package com.evlelio.sdk.wall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.tool.Tool;
import com.evlelio.sdk.base.view.Browser;
import com.evlelio.sdk.base.view.JumpView;
import com.evlelio.sdk.base.view.MyWebView;
import com.evlelio.sdk.tool.view.ViewHelper;
import com.evlelio.sdk.wall.task.OfferTaskProcesser;

/**
 * Browser
 */
public class WallBrowser extends JumpView implements Browser.BrowserCloseListener,MyWebView.WebViewProgressChangeListener{

	private Browser browser;
	
	
	private String url;
	
	private String clickStatUrl;
	
	/**
	 * Cleared on the first pageFinished, so the click task is reported only once per view, even
	 * when later pages or redirects finish.
	 */
	private boolean first=true;
	
	public WallBrowser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WallBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WallBrowser(Context context) {
		super(context);
	}

	@Override
	protected void initContent(Context context, AttributeSet attrs) {
		browser=new Browser(context);
		browser.setBrowserCloseListener(this);
		browser.setWebViewProgressChangeListener(this);
		addView(browser, ViewHelper.fflayout);
	}

	@Override
	protected void hadShow() {
		super.hadShow();
		// Loading waits until hadShow, so a URL set after construction, as the adapter does, is
		// the one loaded.
		if(browser!=null){
			browser.loadUrl(url);
		}
	}
	@Override
	protected boolean isFullScreenShow() {
		return true;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
	public void setClickStatUrl(String url){
		this.clickStatUrl=url;
	}

	@Override
	public void onBrowserClose() {
		if(jumpListener!=null){
			jumpListener.onJumpViewDismiss(this);
		}
	}

	@Override
	public void progressChanged(WebView view, int newProgress) {
	}

	@Override
	public void pageStarted(WebView view, String url) {
		
	}

	@Override
	public void pageFinished(WebView view, String url) {
	    if(first){
	        first=false;
	        // The task carries clickStatUrl and goes through OfferTaskProcesser, which posts it or
	        // stores it for later.
	        Task task=new Task("2", clickStatUrl, Tool.cpatype(1), 0);
	        OfferTaskProcesser.tryToProcessTask(getContext(), task);
	    }
	}
	
	
}
