/*
 * Shows a pushed article handed over in the intent under "pushBean": its title and time in text
 * views and its HTML body in a WebView, wrapped in a page with inline styles. The WebView's
 * minimum font size comes from the "pref_title_textsize" preference, mapped through
 * Tool.getTextSize. Both the header back button and the back key open GifImageViewActivity and
 * finish this screen.
 */
package com.brirozo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;
import com.brirozo.tool.Tool;
import com.brirozo.view.HeadBannerView;
import com.brirozo.view.MyTextView;
import com.umeng.analytics.MobclickAgent;

public class PushActivity extends Activity implements HeadBannerView.OnclickHeadMenuListener {

	private WebView webView;
	private HeadBannerView headview;
	private MyTextView titleTextView, timeTextView;
	/**
	 * The index defaults to 2 and is replaced by the stored preference in getData.
	 */
	private int textSizeIndex = 2,textSize;
	private PaperDbBean paperBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_push_detail);
		initView();
		getData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initView() {
		headview = (HeadBannerView) findViewById(R.id.head_menu_view);
		webView = (WebView) findViewById(R.id.push_webview);
		timeTextView = (MyTextView) findViewById(R.id.push_time);
		titleTextView = (MyTextView) findViewById(R.id.push_title);
	}

	@SuppressLint("ResourceAsColor")
	private void getData() {
		if (getIntent() != null) {
			// paperBean stays null when the extra is absent; then only the header is set up and no
			// text is shown.
			paperBean = (PaperDbBean) getIntent()
					.getSerializableExtra("pushBean");
		}
		headview.addButton(R.drawable.ico_back_w, 1, 1);
		headview.setCenterBottomLine(R.color.red);
		headview.setBackgroundColor(R.color.black);
		headview.setOnclickHeadMenuListener(this);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The preference is stored as a string, so a non-numeric value makes parseInt throw.
		textSizeIndex = Integer.parseInt(prefs.getString(
				"pref_title_textsize", "2"));
		textSize = Tool.getTextSize(textSizeIndex);
		if (paperBean !=null) {
			headview.setCenterText(getResources().getString(R.string.push), R.color.white);
			// The body is wrapped in a full HTML page whose inline style sets font family
			// "MyFont", line height and letter spacing, plus classes used by the article markup.
			String data = "<html><style>body{font-family:\"MyFont\";line-height:20pt;letter-spacing:0.7pt}.jingdu_img{ width:13px; height:9px; padding-left:0px; display:block; margin-left:0px; display:block;}.jingdu{ color:#0d2d5e; border-left:5px solid #0c2c5d; padding-left:26px; padding-right:10px; margin-top:10px;} </style><body>"
					+ paperBean.getcontent() + "</body></html>";
			// A null or empty body leaves the WebView unloaded and its font size unchanged.
			if (paperBean.getcontent() != null
					&& !paperBean.getcontent().equals("")) {
				// The UTF-8 encoding makes non-ASCII article text decode as UTF-8.
				webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
				WebSettings webSettings = webView.getSettings();
				webSettings.setMinimumFontSize(textSize);
				webView.setFocusable(false);
			}
		}
		if (paperBean != null) {
			titleTextView.setText(paperBean.gettitle());
			timeTextView.setText(paperBean.gettime());
		}
	}

	@Override
	public void onclickHeadMenu(int lor, int num) {
		switch (lor) {
		// Only the back button (1, 1) is added, so any click with lor 1 leaves the screen.
		case 1:
			Intent intent = new Intent(PushActivity.this,
					GifImageViewActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key leaves the same way as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(PushActivity.this,
					GifImageViewActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
