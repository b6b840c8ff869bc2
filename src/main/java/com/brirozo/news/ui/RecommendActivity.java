package com.brirozo.news.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirozo.news.R;
import com.brirozo.news.controller.RecommendController;

/**
 * The recommendation page from the settings: RecommendController fetches the recommendation,
 * titles the screen with its name and loads its address here, or shows the empty view.
 */
public class RecommendActivity extends MActivity {

	private WebView webView;
	private View nullView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		webView = (WebView) findViewById(R.id.my_webview);
		nullView = findViewById(R.id.recommend_null);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		new RecommendController(this).getData();
	}

	public WebView getWebView() {
		return webView;
	}

	public View getNullView() {
		return nullView;
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.recommend_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
