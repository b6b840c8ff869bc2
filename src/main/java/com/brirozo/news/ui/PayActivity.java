package com.brirozo.news.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirozo.news.R;

/**
 * The government payment services page: loads the "url" extra (the service address built with the
 * user's payment-service authorisation) in a WebView; links open in the same view.
 */
public class PayActivity extends MActivity {

	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.pay_title);
		hideNextBtn();
		webView = (WebView) findViewById(R.id.my_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		String url = getIntent().getStringExtra(urlExtra());
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
		}
	}

	/** The extra that holds the page's address. */
	protected String urlExtra() {
		return "url";
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.my_web_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
