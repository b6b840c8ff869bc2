/*
 * Builds an in-app browser panel: a MyWebView fills the space above a bottom bar of five
 * equal-width image buttons (back, forward, reload, open externally, close), and a MyProgressBar
 * sits centered on top. init wires the views at once, then a background thread loads and rescales
 * the button images from assets and posts them back to the UI thread. The panel is the web view's
 * own progress listener, so it can toggle the progress bar and the back and forward icons on page
 * events; it then forwards each event to an optional outside listener. Closing releases the web
 * view's custom view, detaches the panel from its parent and then notifies the close listener.
 */
package com.evlelio.sdk.base.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.tool.bitmap.BitmapUtil;
import com.evlelio.sdk.tool.device.DeviceUtil;
import com.evlelio.sdk.tool.view.ViewHelper;

public class Browser extends RelativeLayout implements
		MyWebView.WebViewProgressChangeListener {

	private static final String tag = Browser.class.getSimpleName();

	private MyWebView web = null;

	private LinearLayout banner = null;

	private ImageView left = null;

	private ImageView right = null;

	private ImageView refresh = null;

	private ImageView out = null;

	private ImageView close = null;

	private BrowserCloseListener listener;

	private MyProgressBar progressBar;
	/**
	 * Optional second listener. Every progress callback below forwards to it after the panel's own
	 * handling, and while it is null the events go no further.
	 */
	private MyWebView.WebViewProgressChangeListener progressListener;

	public Browser(Context context) {
		super(context);
		this.init(context, null);
	}

	public Browser(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs);
	}

	public Browser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context, attrs);
	}

	/**
	 * The drawable and bitmaps below are filled in by the loader thread started in init. They are
	 * read by the posted UI runnable and by pageFinished, and each stays null until that thread
	 * has assigned it.
	 */
	private BitmapDrawable bannerBkg = null;

	private Bitmap bannerPic = null;
	private Bitmap leftGray = null;
	private Bitmap leftWhite = null;
	private Bitmap rightGray = null;
	private Bitmap rightWhite = null;
	private Bitmap refreshPic = null;
	private Bitmap outPic = null;
	private Bitmap closePic = null;

	private void init(Context context, AttributeSet attrs) {
		this.web = new MyWebView(context);
		this.web.setInitState(MyWebView.WebViewState.browser);
		this.banner = new BanTouchLinearLayout(context);
		this.left = new ImageView(context);
		this.right = new ImageView(context);
		this.refresh = new ImageView(context);
		this.out = new ImageView(context);
		this.close = new ImageView(context);

		this.web.setFocusable(false);
		this.web.setFocusableInTouchMode(false);

		// These ids back the ABOVE rule below, which keeps the web view from sliding
		// under the bar.
		this.web.setId(100);
		this.banner.setId(200);

		// 底部5个按钮
		LinearLayout.LayoutParams lpParam = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Width 0 with weight 1 on each of the five buttons splits the bar's width equally among
		// them, whatever the sizes of their images.
		lpParam.weight = 1;
		this.banner.addView(this.left, lpParam);
		this.banner.addView(this.right, lpParam);
		this.banner.addView(this.refresh, lpParam);
		this.banner.addView(this.out, lpParam);
		this.banner.addView(this.close, lpParam);

		// The web view is pinned to the top and stretched down to the bar, so it takes all the
		// height the bar leaves.
		LayoutParams aParam = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		aParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Places the web view above the view with id 200. The banner is given that id
		// above.
		aParam.addRule(RelativeLayout.ABOVE, 200);
		this.addView(this.web, aParam);
		aParam = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The bar is only as tall as its content, which means its images once they are set, and it
		// sits on the bottom edge.
		aParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.addView(this.banner, aParam);

		// 进度条
		this.progressBar = new MyProgressBar(this.getContext());
		aParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		aParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Added last, so it is drawn over both the web view and the bar. It stays visible until
		// the first pageFinished hides it.
		this.addView(this.progressBar, aParam);
		// From here on, the web view's start, progress and finish events reach pageStarted,
		// progressChanged and pageFinished below.
		this.web.setProgressChangedListener(this);

		// 后退
		this.left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Browser.this.web.goBack();
			}
		});
		// 前进
		this.right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Browser.this.web.goForward();
			}
		});
		// 刷新
		this.refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Browser.this.web.reload();
			}
		});
		// 浏览器打开
		this.out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the URL originally requested for the current page rather than a redirect
				// target. With no page loaded this is null or empty, and the click does nothing.
				String url = Browser.this.web.getOriginalUrl();
				if (!TextUtils.isEmpty(url)) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					// NEW_TASK is needed because getContext() need not be an Activity, and
					// starting an activity from a non-Activity context without this flag fails.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Browser.this.getContext().startActivity(intent);
				}
			}
		});
		// 关闭
		this.close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Browser.this.close();
			}
		});

		// 图片按 720 宽度设计，在后台线程中加载并缩放到当前屏幕宽度
		new Thread() {
			// Runs off the UI thread so that decoding and scaling eight asset images does not
			// block layout. Only the posted runnable touches the views.
			public void run() {

				int nowW = DeviceUtil.getScreenWidth(Browser.this.getContext());
				// For example, a 1080-pixel-wide screen gives a scale of 1080 / 720 = 1.5 and a
				// 480-pixel one about 0.667. At exactly 720 the scaling step is skipped.
				int oldW = 720;

				Browser.this.bannerPic = BitmapUtil.readBitmapFromAssets(
						Browser.this.getContext(), "base",
						"browser_banner.png");
				Browser.this.leftGray = BitmapUtil.readBitmapFromAssets(
						Browser.this.getContext(), "base",
						"browser_leftgray.png");
				Browser.this.leftWhite = BitmapUtil.readBitmapFromAssets(
						Browser.this.getContext(), "base",
						"browser_leftwhite.png");
				Browser.this.rightGray = BitmapUtil.readBitmapFromAssets(
						Browser.this.getContext(), "base",
						"browser_rightgray.png");
				Browser.this.rightWhite = BitmapUtil.readBitmapFromAssets(
						Browser.this.getContext(), "base",
						"browser_rightwhite.png");
				Browser.this.refreshPic = BitmapUtil.readBitmapFromAssets(
						Browser.this.getContext(), "base",
						"browser_refresh.png");
				Browser.this.outPic = BitmapUtil.readBitmapFromAssets(
						Browser.this.getContext(), "base",
						"browser_out.png");
				Browser.this.closePic = BitmapUtil.readBitmapFromAssets(
						Browser.this.getContext(), "base",
						"browser_close.png");

				if (nowW != oldW) {
					// The float cast avoids integer division, which would turn 480 / 720 into 0.
					float scale = nowW / (float) oldW;
					Browser.this.bannerPic = BitmapUtil.scaleBitmap(
							Browser.this.bannerPic, scale, true);
					Browser.this.leftGray = BitmapUtil.scaleBitmap(
							Browser.this.leftGray, scale, true);
					Browser.this.leftWhite = BitmapUtil.scaleBitmap(
							Browser.this.leftWhite, scale, true);
					Browser.this.rightGray = BitmapUtil.scaleBitmap(
							Browser.this.rightGray, scale, true);
					Browser.this.rightWhite = BitmapUtil.scaleBitmap(
							Browser.this.rightWhite, scale, true);
					Browser.this.refreshPic = BitmapUtil.scaleBitmap(
							Browser.this.refreshPic, scale, true);
					Browser.this.outPic = BitmapUtil.scaleBitmap(
							Browser.this.outPic, scale, true);
					Browser.this.closePic = BitmapUtil.scaleBitmap(
							Browser.this.closePic, scale, true);
				}

				// The background drawable is built here, off the UI thread, from the banner
				// bitmap, scaled or not. setTargetDensity ties its size to the display's density
				// rather than the default that the resource-less constructor uses.
				Browser.this.bannerBkg = new BitmapDrawable(
						Browser.this.bannerPic);
				Browser.this.bannerBkg.setTargetDensity(Browser.this
						.getResources().getDisplayMetrics());

				// post hands the view updates to the UI thread, and the fields written above are
				// read there.
				Browser.this.post(new Runnable() {

					@Override
					public void run() {
						// Back and forward are white when history allows, gray otherwise.
						// pageFinished updates them on later loads.
						Browser.this.left.setImageBitmap(Browser.this.web.canGoBack()
								? Browser.this.leftWhite : Browser.this.leftGray);
						Browser.this.right
								.setImageBitmap(Browser.this.web.canGoForward()
										? Browser.this.rightWhite : Browser.this.rightGray);
						Browser.this.refresh
								.setImageBitmap(Browser.this.refreshPic);
						Browser.this.out.setImageBitmap(Browser.this.outPic);
						Browser.this.close
								.setImageBitmap(Browser.this.closePic);

						Browser.this.banner
								.setBackgroundDrawable(Browser.this.bannerBkg);
						Browser.this.banner.setGravity(Gravity.CENTER);
					}
				});
			}
		}.start();
	}

	/**
	 * Only URLs that Util.isStringBeHttpUrl accepts are loaded; anything else is ignored without
	 * error.
	 */
	public void loadUrl(String url) {
		if (this.web != null && Util.isStringBeHttpUrl(url)) {
			this.web.loadUrl(url);
		}
	}

	/**
	 * Triggered by the close button. The panel is released and detached before the listener runs,
	 * so the listener sees it already removed.
	 */
	private void close() {
		this.release();
		if (this.listener != null) {
			this.listener.onBrowserClose();
		}
	}

	/**
	 * Public, so a host can tear the panel down without firing onBrowserClose. It leaves listeners
	 * and bitmaps in place.
	 */
	public void release() {
		if (this.web != null) {
			this.web.releaseCustomView();
		}
		ViewHelper.removeViewFromSuperView(this);
	}

	// .外部接口
	public interface BrowserCloseListener {

		public void onBrowserClose();

	}

	// .设置方法
	public void setBrowserCloseListener(BrowserCloseListener listener) {
		this.listener = listener;
	}

	public void setWebViewProgressChangeListener(
			MyWebView.WebViewProgressChangeListener listener) {
		this.progressListener = listener;
	}

	@Override
	public void pageFinished(WebView view, String url) {
		// After every load, the back and forward icons and their clickability are refreshed from
		// the web view's history. For example, back becomes active after following a first link
		// and inactive again once history is back at the first page.
		if (this.web != null) {
			if (this.web.canGoBack()) {
				this.left.setImageBitmap(this.leftWhite);
				this.left.setClickable(true);
			} else {
				this.left.setImageBitmap(this.leftGray);
				this.left.setClickable(false);
			}
			if (this.web.canGoForward()) {
				this.right.setImageBitmap(this.rightWhite);
				this.right.setClickable(true);
			} else {
				this.right.setImageBitmap(this.rightGray);
				this.right.setClickable(false);
			}
		}
		if (this.progressListener != null) {
			this.progressListener.pageFinished(view, url);
		}
		// The progress bar is hidden after the outside listener has run, for every finished page.
		this.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void pageStarted(WebView view, String url) {
		// Shown for each new page; pageFinished hides it again.
		this.progressBar.setVisibility(View.VISIBLE);
		if (this.progressListener != null) {
			this.progressListener.pageStarted(view, url);
		}
	}

	@Override
	public void progressChanged(WebView view, int newProgress) {
		// Only forwards the value. The panel's own progress bar is not updated with it and stays
		// as pageStarted left it.
		if (this.progressListener != null) {
			this.progressListener.progressChanged(view, newProgress);
		}
	}
}
