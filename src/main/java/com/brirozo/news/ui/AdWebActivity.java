/*
 * Displays an advert landing page in a WebView created in code and added to the layout's
 * web_layout container, with a share, collect and comment bar below it. onShow loads the jump_url
 * extra if present. Otherwise doGetDetailResponse takes the URL from the article detail's news
 * link once the detail arrives, then enables the bottom bar and requests comments. The back key
 * walks the WebView history before leaving, and onDestroy tears the WebView down.
 */
package com.brirozo.news.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.Result;
import com.brirozo.http.HttpParseUtils;
import com.brirozo.manager.NewsDetailManager;
import com.brirozo.manager.comment.CommentDataUtils;
import com.brirozo.manager.datacounts.DataCountsUtils;
import com.brirozo.news.R;
import com.brirozo.news.widget.CollectView;
import com.brirozo.news.widget.ShareButton;
import com.brirozo.utils.MLog;

public class AdWebActivity extends DetailActivity implements
		View.OnClickListener {
	public static final String JUMP_URL = "jump_url";
	/** 分享按钮 **/
	private ShareButton btnShare;
	/** 收藏按钮 **/
	private CollectView btnCollect;
	/** 返回按钮 **/
	private Button btnBack;
	private ImageView btnMore;
	/** 底部评论点赞行布局 **/
	private RelativeLayout editLayout;
	/** 评论数量显示框 **/
	private TextView tvCommentNum;
	/** webView **/
	private WebView mWebview;
	/** 跳转链接 **/
	private String jumpUrl;

	/** 广告跳转链接webview入口 ****/
	private RelativeLayout web_layout;
	/**进度条 **/
	private ProgressBar progressBar;

	private void getIntentData() {
		Intent intent = getIntent();
		jumpUrl = intent.getStringExtra(JUMP_URL);
	}

	/**
	 * Does nothing while jumpUrl is null or empty, so an intent without the extra shows a blank
	 * page until the detail response supplies a URL.
	 */
	private void jumpToJump() {
		if (!TextUtils.isEmpty(jumpUrl)) {
			MLog.s("jumpToJump::jumpUrl" + jumpUrl);
			mWebview.loadUrl(jumpUrl);
		}
	}

	/**
	 * 网页可回退则回退，否则返回
	 */
	private void goBack() {
		// Hardware back steps through page history first; only when no history is left does it
		// leave through back().
		if (mWebview.canGoBack()) {
			mWebview.goBack();
		} else {
			back();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back:
			back();
			break;
		case R.id.good_num:
			jumpToCommentsActivity();
			break;
		case R.id.comment_edit_layout:
			// Disabled before launching the editor so a second tap cannot open it twice.
			// onActivityResult turns it back on whatever the result.
			if (detail != null) {
				editLayout.setEnabled(false);
				startActivityToEditComment(detail.getId(), "", "", "", "",
						categoryId, articleType, "");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (editLayout != null) {
			editLayout.setEnabled(true);
		}
	}

	@Override
	protected void back() {
		forward();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		View v = inflater.inflate(R.layout.ad_web, null);

		btnShare = (ShareButton) v.findViewById(R.id.detail_share);
		btnCollect = (CollectView) v.findViewById(R.id.detail_collect);
		btnBack = (Button) v.findViewById(R.id.detail_back);
		btnMore = (ImageView) v.findViewById(R.id.detail_text_size);
		View view = v.findViewById(R.id.dsc_line);

		view.setVisibility(View.GONE);
		btnMore.setVisibility(View.GONE);

		btnBack.setOnClickListener(this);

		web_layout = (RelativeLayout) v.findViewById(R.id.web_layout);
		progressBar = (ProgressBar) v.findViewById(R.id.ad_progress);

		// Created only when absent. destroyWebView nulls the field, so each new activity instance
		// builds its own WebView.
		if (mWebview == null) {
			mWebview = new WebView(this);
		}
		mWebview.setBackgroundColor(App.getInstance().getResources()
				.getColor(R.color.transparent));
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		web_layout.addView(mWebview, lp1);
		WebSettings websettings = mWebview.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setSaveFormData(false);
		websettings.setSavePassword(false);
		websettings.setSupportZoom(false);
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		websettings.setLoadsImagesAutomatically(true);
		websettings.setDomStorageEnabled(true);

		// Network images stay blocked during loading and are released in onPageFinished, so text
		// is laid out before images are fetched.
		websettings.setBlockNetworkImage(true);

		String ua = websettings.getUserAgentString();
		// Pages see the default agent with ";brirozo" appended.
		websettings.setUserAgentString(ua + ";brirozo");

		MLog.s("Adwebua::" + websettings.getUserAgentString());
		mWebview.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书无效时不继续加载
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				view.getSettings().setBlockNetworkImage(false);
			}
		});

		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress 100 hides the bar; any lower value shows it at that value, e.g. 40
				// shows a 40% bar.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					final JsResult result) {
				// Answers a page's confirm() with a native dialog. Returning true tells the
				// WebView that the answer will arrive through result.confirm() or result.cancel().
				new AlertDialog.Builder(AdWebActivity.this)
						.setTitle("")
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										result.confirm();
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										result.cancel();
									}
								}).create().show();
				return true;
			}

		});
		mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条在WebView外侧覆盖显示
		back_layout.setOnClickListener(this);
		return v;
	}

	@Override
	protected View getBottomView() {
		View v = inflater.inflate(R.layout.news_detail_normal_bottom, null);

		editLayout = (RelativeLayout) v.findViewById(R.id.comment_edit_layout);
		tvCommentNum = (TextView) v.findViewById(R.id.good_num);
		editLayout.setOnClickListener(this);
		tvCommentNum.setOnClickListener(this);
		// The bar starts disabled and is enabled only once doGetDetailResponse has a parsed
		// detail.
		setViewEnable(false);

		return v;
	}

	@Override
	public void onShow(Bundle savedInstanceState) {
		hideTitleView();
		getIntentData();
		jumpToJump();
	}

	@Override
	protected void onDestroy() {
		destroyWebView();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	private void destroyWebView() {
		// Destroys the WebView before removing it from the container, then nulls the field. The
		// guard makes a second call, or a call before getCenterView, do nothing.
		if (web_layout != null && mWebview != null) {
			mWebview.destroy();
			web_layout.removeAllViews();
			mWebview = null;
		}
	}

	@Override
	public void doGetDetailResponse(String msg, String id, boolean isNetSuccess) {
		// Error code 0 parses the detail. Codes 0 and 2 with a successful network fetch also
		// request 20 comments for articleId.
		int errorCode = NewsDetailManager.getInstance().errorCode(msg,
				articleId);
		if (msg != null) {
			if (errorCode == 0) {
				try {
					detail = NewsDetailManager.getInstance().getNewsDetailObj(
							msg);
					MLog.i("detail=" + detail);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (errorCode == 2 || errorCode == 0) {
				if (isNetSuccess) {
					CommentDataUtils.getInstance(this).getCommentData(3,
							articleId, "", 20, true, false,
							getCommentCallback);
				}
			}
		}
		// Falls back to the detail's link only when the intent gave no URL, so an explicit
		// jump_url always wins.
		if (TextUtils.isEmpty(jumpUrl)) {
			setUrl();
			jumpToJump();
		}
		if (detail != null) {
			btnCollect.setData(detail);
			btnShare.setData(detail);
		}
		setViewEnable(detail == null ? false : true);
	}
	private void setUrl() {
		if (detail != null) {
			String url = detail.getNews_link();
			// Keeps the text after the first "|"; e.g. "left|right" becomes "right". A link
			// without "|" leaves jumpUrl unchanged, so nothing loads.
			int indexSeprate = url.indexOf("|");
			if (indexSeprate >= 0) {
				
				jumpUrl = url.substring(indexSeprate + 1, url.length());
				
			}
		}
	}

	@Override
	public boolean isLoadingCacheNow() {
		return true;
	}

	@Override
	public void doSubscribeResponse(String msg, Result result) {
	}

	@Override
	public void getDetailCommentsFinish(String msg, String result) {
		if (!TextUtils.isEmpty(msg)) {
			// Parses the comment total from the response and shows it; an empty msg leaves the
			// label untouched.
			count = HttpParseUtils.parseCommentsCount(msg, this);
			showCommentNum(count);
		}
	}

	/**
	 * 显示评论总数
	 */
	private void showCommentNum(String count) {
		int commentCount = DataCountsUtils.getInstance().getCommentCount(
				articleId);
		// Shows the larger of the server total and the locally tracked count, and a non-numeric
		// server value counts as 0. For example, server "12" and local 3 give "12评", and both zero
		// give an empty label.
		int intCount = 0;
		try {
			intCount = Integer.valueOf(count);
		} catch (Exception e) {
		}
		if (intCount == 0 && commentCount == 0) {
			tvCommentNum.setText("");
		} else {
			int num = Math.max(commentCount, intCount);
			tvCommentNum.setText(num + "评");
		}
	}

	private void setViewEnable(boolean enable) {
		btnShare.setEnabled(enable);
		btnCollect.setEnabled(enable);
		tvCommentNum.setEnabled(enable);
		editLayout.setEnabled(enable);
	}

	@Override
	public void onHandleIntent(Intent intent) {
		
	}
	
}
