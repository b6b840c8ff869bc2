/*
 * Full-screen web browser view opened from a notification. The adapter sets the URL, notification
 * id and click-stat URL before the view is shown. Once shown, it loads the URL and cancels that
 * notification, and the first finished page load reports a click stat. Closing the embedded
 * Browser forwards to the jump listener so the host can dismiss this view.
 */
package com.evlelio.sdk.notify.view;

import android.app.NotificationManager;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.tool.Tool;
import com.evlelio.sdk.base.view.Browser;
import com.evlelio.sdk.base.view.JumpView;
import com.evlelio.sdk.base.view.MyWebView;
import com.evlelio.sdk.notify.task.NotifyTaskProcesser;
import com.evlelio.sdk.tool.view.ViewHelper;

public class NotifyBrowser extends JumpView implements Browser.BrowserCloseListener, MyWebView.WebViewProgressChangeListener{

	private Browser browser;
	
	private int notificationId;
	private String url;
	private String clickStatUrl;
	
	/**
	 * Makes pageFinished report the stat once per view, even when later pages or redirects finish
	 * too.
	 */
	private boolean first = true;
	
	public NotifyBrowser(Context context) {
		super(context);
	}

	public NotifyBrowser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NotifyBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void hadShow() {
		super.hadShow();
		
		// browser is created in initContent; url must be set before this point or null is passed.
		if(browser != null){
			browser.loadUrl(url);
		}
		
		Object manager = getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// Ids below 0, such as the adapter's -1 default, mean there is no notification to cancel.
		// If setNotificationId is never called, the field stays 0 and id 0 is canceled.
		if(manager != null && manager instanceof NotificationManager && notificationId >= 0){
			NotificationManager nm = (NotificationManager)manager;
			nm.cancel(notificationId);
		}
	}

	@Override
	protected void initContent(Context context, AttributeSet attrs) {
		browser = new Browser(context);
		browser.setBrowserCloseListener(this);
		browser.setWebViewProgressChangeListener(this);
		addView(browser, ViewHelper.fflayout);
	}

	@Override
	protected boolean isFullScreenShow() {
		return true;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setClickStatUrl(String clickStatUrl) {
		this.clickStatUrl = clickStatUrl;
	}
	
	public void onBrowserClose(){
		if(jumpListener != null){
			jumpListener.onJumpViewDismiss(this);
		}
	}

	public void progressChanged(WebView view, int newProgress) {
	}

	public void pageStarted(WebView view, String url) {
	}

	public void pageFinished(WebView view, String url) {
		// report the click only once, on the first loaded page
		if(first){
			first = false;
			Task task = new Task("2", this.clickStatUrl, Tool.cpatype(1), 0);
			NotifyTaskProcesser.tryToProcessTask(getContext(), task);
		}
	}
}
