/*
 * Shows an ad page in a WebView that is built in code and added full size into the web_layout of
 * the view returned by getCenterView. MActivity.onCreate builds the base layout (and so inflates
 * that view) before this class hides the title bar, builds the WebView, turns off swipe gestures
 * and loads the URL from the "articleid" extra. Back steps through the WebView's history and
 * finishes only when none is left, while close finishes at once. Finishing first opens
 * HomeTabActivity when the IS_COVER_PAGE extra was true.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brirozo.base.App;
import com.brirozo.news.R;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;

public class LoadingAdWebActivity extends MActivity implements View.OnClickListener{
	private WebView webView;
	private ImageView img_back,img_close;
	private ArrayList<String> stack = new ArrayList<String>();
	private ProgressBar progressBar;
	private RelativeLayout web_layout;
	public static final String IS_COVER_PAGE = "is_Cover_Page";
	private boolean isCoverPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideBackBtn();
		hideNextBtn();
		hideTitleView();
		initViews();
		// This must follow super.onCreate, which calls openGesture; clearing the detector
		// afterwards stops dispatchTouchEvent from turning horizontal flings into back().
		gestureDetector = null;// 关闭手势
		getData();
	}

	/**
	 * Runs after super.onCreate, so web_layout and the buttons already exist inside the inflated
	 * center view.
	 */
	private void initViews() {
		web_layout = (RelativeLayout) findViewById(R.id.web_layout);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_close = (ImageView) findViewById(R.id.img_close);
		progressBar = (ProgressBar) findViewById(R.id.ad_progress);
		progressBar.setVisibility(View.GONE);
		img_back.setOnClickListener(this);
		img_close.setOnClickListener(this);
		// initViews runs once per onCreate, so a WebView is normally created here; the check only
		// keeps a field that is already set.
		if (webView == null) {
			webView = new WebView(this);
			webView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
		}
		android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		web_layout.addView(webView, lp);
		WebSettings websettings = webView.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setSaveFormData(false);
		websettings.setSavePassword(false);
		websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		websettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
		websettings.setLoadWithOverviewMode(true);// 自适应屏幕
		websettings.setSupportZoom(false);
		websettings.setBuiltInZoomControls(false);
		websettings.setLightTouchEnabled(true);
		websettings.setPluginState(WebSettings.PluginState.ON);
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		websettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Images are held back until onPageFinished clears this flag, so the page text loads
		// first.
		websettings.setBlockNetworkImage(true);
		websettings.setDomStorageEnabled(true);
		String defaultUa = websettings.getUserAgentString();
		// Keeps the default user agent and appends ";brirozo" to it.
		websettings.setUserAgentString(defaultUa+";brirozo");
		MLog.s("Adwebua::"+websettings.getUserAgentString()) ;
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Hides the whole web container on a load error, leaving the back and close icons
				// as the way out.
				web_layout.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling the handler stops the load rather than proceeding past an invalid
				// certificate.
				handler.cancel();// 证书无效时不继续加载
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				view.getSettings().setBlockNetworkImage(false);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				MLog.s("LoadingAdWebActivity l111:"+url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

		});
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

	}

	/**
	 * Overrides the base back, which is reached from the back area, from swipe back and from
	 * onBackPressed, so every route passes through the WebView history first.
	 */
	@Override
	protected void back() {
		goBack();
	}

	/**
	 * Example: after following one link the history holds 2 entries, so the first back returns to
	 * the ad page and the second calls finshAct. If the WebView is null, nothing happens.
	 */
	public void goBack() {
		if (webView != null) {
			MLog.i("goBack copyBackForwardList size=" + webView.copyBackForwardList().getSize());
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finshAct();
			}
		}
	}

	@Override
	protected void next() {
		finshAct();
	}
	
	/**
	 * Calls the inherited back rather than this class's override, which would send control through
	 * goBack again.
	 */
	private void finshAct(){
		if(isCoverPage){//如果是封面页 跳转之后关闭当前启动页
			Intent intent = new Intent(this,HomeTabActivity.class);
			startActivity(intent);
		}
		super.back();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onDestroy() {
		// The view is removed from its parent and its children cleared before destroy(), and all
		// of this happens before super.onDestroy.
		destroyWebView();
		super.onDestroy();
	}

	public void destroyWebView() {
		if (web_layout != null && webView != null) {
			web_layout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
	}

	private void getData() {
		String url =  getIntent().getStringExtra("articleid");//广告链接地址
		// Defaults to false, so without the extra, closing just finishes this screen.
		isCoverPage = getIntent().getBooleanExtra(IS_COVER_PAGE, false);
		MLog.s("LoadingAdWebActivity.JUMP_URL:::" + url);
		// A null or empty URL leaves the WebView blank and does not throw.
		if (webView != null && CheckUtils.isNoEmptyStr(url)) {
			loadUrl(webView, url);
		}
	}

	public WebView getWebView() {
		return webView;
	}

	private void loadUrl(WebView webView, String url) {
		try {
			// The URL is recorded before loading, so it is kept even if loadUrl throws; any
			// exception is only logged.
			stack.add(url);
			webView.loadUrl(url);
		} catch (Exception e) {
			MLog.s("有异常");
			MLog.printStackTrace(e);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			back();
			break;
		// Close skips the WebView history and finishes through next().
		case R.id.img_close:
			next();
			break;
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.loadingadweb_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

}
