/*
 * Full-screen view on a black background that shows a web page with a close button in its
 * top-right corner. initContent builds a MyWebView that loads html5Url and reports page start,
 * progress and finish to the JumpView listener through the three callbacks below. The close button
 * calls notifyToClose.
 */
package com.evlelio.sdk.ad.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evlelio.sdk.ad.tool.AdTool;
import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.base.tool.Tool;
import com.evlelio.sdk.base.view.JumpView;
import com.evlelio.sdk.base.view.MyWebView;
import com.evlelio.sdk.tool.view.ViewHelper;

public final class AdClickFullScreenWebView extends JumpView implements
		MyWebView.WebViewProgressChangeListener {
	private final static String tag = AdClickFullScreenWebView.class
			.getSimpleName();
	private String html5Url;
	private ImageView close;
	private Bitmap closeBitmap;

	public AdClickFullScreenWebView(Context context) {
		super(context);
	}

	public AdClickFullScreenWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdClickFullScreenWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initContent(Context context, AttributeSet attrs) {
		this.setLayoutParams(ViewHelper.fflayout);
		// 黑色背景
		this.setBackgroundColor(Color.BLACK);
		// 禁止点击穿透
		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		MyWebView web = new MyWebView(getContext());
		web.setProgressChangedListener(this);
		// html5Url is read only here; setHtml5Url just stores the field and does not trigger a
		// reload.
		web.loadUrl(html5Url);
		web.setVisibility(VISIBLE);
		this.addView(web, ViewHelper.fflayout);
		// 广告关闭按钮
		View.OnClickListener send = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d(tag, "full screen clickView onClick");
				notifyToClose();
			}
		};
		closeBitmap = AdTool.createCloseButton2(this.getContext());
		close = new ImageView(context);
		close.setImageBitmap(closeBitmap);
		close.setOnClickListener(send);
		// Wrap-content button pinned to the parent's top-right corner, with a Tool.pxToDip(4)
		// margin on each side.
		RelativeLayout.LayoutParams fll = new RelativeLayout.LayoutParams(ViewHelper.wwlayout);
		fll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		fll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		int mar = Tool.pxToDip(4);
		fll.setMargins(mar, mar, mar, mar);
		this.addView(close, fll);
	}
	
	@Override
	protected boolean isFullScreenShow() {
		return true;
	}

	public String getHtml5Url() {
		return html5Url;
	}

	public void setHtml5Url(String html5Url) {
		this.html5Url = html5Url;
	}

	@Override
	public void pageFinished(WebView view, String url) {
		// Each callback does nothing until a JumpView listener is set, so events that arrive
		// before then are dropped.
		if (jumpListener != null) {
			jumpListener.onJumpViewLoadFinished(this);
		}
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
			// progress is passed on unchanged from MyWebView.
			jumpListener.onJumpViewLoadProgressChanged(this, progress);
		}
	}
}
