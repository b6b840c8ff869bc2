/*
 * Shows a full-screen image ad with a close button in its top-right corner and picks a landscape
 * or portrait picture to match its measured shape. initContent(HqContent) fetches both pictures
 * from BitmapCache on a background thread, wraps them in drawables and posts showImg to the UI
 * thread. onMeasure calls showImg again on every measure, so a rotation swaps the picture. The
 * close button goes through JumpView.notifyToClose, and taps on the picture go to this class's
 * onClick, which subclasses must supply.
 */
package com.evlelio.sdk.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evlelio.sdk.ad.tool.AdTool;
import com.evlelio.sdk.base.cache.BitmapCache;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.tool.Tool;
import com.evlelio.sdk.tool.view.ViewHelper;

public abstract class FullScreenImageView extends JumpView implements
		View.OnClickListener {
	protected ImageView content;
	protected ImageView close;

	protected HqContent hqContent;
	private BitmapDrawable horDrawable;
	private BitmapDrawable verDrawable;

	private Bitmap closeBitmap;

	public FullScreenImageView(Context context) {
		super(context);
	}

	/**
	 * Called from JumpView's constructor, before this class's field initializers run. The fields
	 * set here must therefore keep having no initializer, or they would be reset right after this
	 * method.
	 */
	@Override
	protected void initContent(Context context, AttributeSet attrs) {
		this.content = new ImageView(this.getContext());
		// FIT_XY stretches the picture to the view's full size and ignores its aspect ratio.
		this.content.setScaleType(ImageView.ScaleType.FIT_XY);
		this.content.setOnClickListener(this);
		this.addView(this.content, ViewHelper.fflayout);

		this.closeBitmap = AdTool.createCloseButton2(this.getContext());

		this.close = new ImageView(this.getContext());
		this.close.setImageBitmap(this.closeBitmap);
		this.close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FullScreenImageView.this.notifyToClose();
			}
		});
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				ViewHelper.wwlayout);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		// A margin of Tool.pxToDip(4) on every side keeps the button off the screen edges.
		int cxy = Tool.pxToDip(4);
		closeParams.setMargins(cxy, cxy, cxy, cxy);
		this.addView(this.close, closeParams);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs after each measure, so the orientation test in showImg uses the current measured
		// size.
		this.showImg();
	}

	// 横屏优先显示横图，竖屏优先显示竖图，缺少时用另一张代替
	private void showImg() {
		// Does nothing until content accepted by HqContent.isViewContentCorrect has been set, and
		// with neither drawable loaded the earlier image stays. For example, a 1920x1080 measure
		// picks horDrawable, while a 1080x1920 or a square measure tries verDrawable first.
		if (this.hqContent != null
				&& HqContent.isViewContentCorrect(this.hqContent)) {
			if (this.getMeasuredWidth() > this.getMeasuredHeight()) {
				if (this.horDrawable != null) {
					this.content.setImageDrawable(this.horDrawable);
				} else if (this.verDrawable != null) {
					this.content.setImageDrawable(this.verDrawable);
				}
			} else {
				if (this.verDrawable != null) {
					this.content.setImageDrawable(this.verDrawable);
				} else if (this.horDrawable != null) {
					this.content.setImageDrawable(this.horDrawable);
				}
			}
		}
	}

	/**
	 * A null content is ignored and any earlier content is kept. A new content replaces hqContent
	 * at once, while its pictures arrive later.
	 */
	public void initContent(HqContent content) {
		if (content == null) {
			return;
		}
		this.hqContent = content;
		new Thread() {
			@Override
			public void run() {
				// Url3 feeds the landscape drawable and Url2 the portrait one. A cache miss leaves
				// that drawable null, so showImg falls back to the other.
				Bitmap horBitmap = BitmapCache
						.getBitmapFromCache(FullScreenImageView.this.hqContent
								.getAdViewUrl3());
				Bitmap verBitmap = BitmapCache
						.getBitmapFromCache(FullScreenImageView.this.hqContent
								.getAdViewUrl2());
				FullScreenImageView.this.horDrawable = horBitmap == null ? null : new BitmapDrawable(
						FullScreenImageView.this.getResources(), horBitmap);
				FullScreenImageView.this.verDrawable = verBitmap == null ? null : new BitmapDrawable(
						FullScreenImageView.this.getResources(), verBitmap);

				// Writes the fetched bitmaps, nulls included, back into the content object, so it
				// holds the same pictures this view shows.
				FullScreenImageView.this.hqContent.adViewPic2 = verBitmap;
				FullScreenImageView.this.hqContent.adViewPic3 = horBitmap;

				// The image is set on the UI thread through post, because showImg touches the
				// ImageView.
				FullScreenImageView.this.post(new Runnable() {
					@Override
					public void run() {
						FullScreenImageView.this.showImg();
					}
				});

			}
		}.start();
	}

	@Override
	protected boolean isFullScreenShow() {
		return true;
	}

	/**
	 * Any Throwable from drawing is printed and swallowed, so it does not propagate out of the
	 * draw pass.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
