/*
 * Overlays a centered text label on a ProgressBar that starts indeterminate. show, hidden,
 * setProgress, setMax and setInfo queue messages to contentHandler, which applies them on the
 * thread that created the view, so callers on any thread see the effect only later. The label is
 * the last non-empty info text followed, while showPercent is on, by the current percentage. It is
 * rebuilt on each accepted progress or info update.
 */
package com.evlelio.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlelio.sdk.base.tool.ClassTools;

public final class MyProgressBar extends FrameLayout {

	private ProgressBar bar;
	private TextView info;

	private String infoContent;

	public MyProgressBar(Context context) {
		super(context);
		this.init(context, null);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs);
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.bar = new ProgressBar(context);
		ClassTools.setFieldValue(this.bar, "mOnlyIndeterminate", false);
		this.bar.setIndeterminate(true);
		this.bar.setMinimumHeight(20);
		// Max starts at 100, so until a setMax message is handled, progress values are
		// percentages.
		this.bar.setMax(100);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		this.addView(this.bar, layoutParams);
		this.info = new TextView(context);
		layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		this.addView(this.info, layoutParams);
	}

	private void resetInfoContent() {
		if (this.info != null) {
			StringBuffer buf = new StringBuffer();
			if (this.infoContent != null) {
				buf.append(this.infoContent);
			}
			if (this.showPercent && (this.bar != null)) {
				// Integer math truncates: progress 37 with max 200 gives 3700 / 200 = 18, so with
				// info text "Loading " the label reads "Loading 18%". SET_MAX rejects values below
				// 1, so max does not become zero through it.
				int percent = this.bar.getProgress() * 100 / this.bar.getMax();
				buf.append(percent);
				buf.append("%");
			}
			String temp = buf.toString();
			this.info.setText(temp);
		}
	}

	private static final int SHOW = 100;
	private static final int HIDDEN = 101;
	private static final int SET_PROGRESS = 102;
	private static final int SET_MAX = 103;
	private static final int SET_INFO = 104;

	public void show() {
		this.contentHandler.sendEmptyMessage(SHOW);
	}

	public void hidden() {
		this.contentHandler.sendEmptyMessage(HIDDEN);
	}

	public void setProgress(int value) {
		Message msg = this.contentHandler.obtainMessage();
		msg.what = SET_PROGRESS;
		msg.arg1 = value;
		this.contentHandler.sendMessage(msg);
	}

	public void setMax(int max) {
		Message msg = this.contentHandler.obtainMessage();
		msg.what = SET_MAX;
		msg.arg1 = max;
		this.contentHandler.sendMessage(msg);
	}

	public void setInfo(String content) {
		Message msg = this.contentHandler.obtainMessage();
		msg.what = SET_INFO;
		msg.obj = content;
		this.contentHandler.sendMessage(msg);
	}

	/**
	 * Read directly when the label is rebuilt, not through the handler, so a change shows only at
	 * the next progress or info update.
	 */
	private boolean showPercent = true;

	public void setShowPercent(boolean isShow) {
		this.showPercent = isShow;
	}

	/**
	 * Reads the bar directly, so a value passed to setProgress shows here only after its message
	 * has been handled.
	 */
	public int getProgress() {
		return this.bar.getProgress();
	}

	public int getMax() {
		return this.bar.getMax();
	}

	@SuppressLint("HandlerLeak")
	private final Handler contentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW:
				MyProgressBar.this.setVisibility(View.VISIBLE);
				break;
			case HIDDEN:
				MyProgressBar.this.setVisibility(View.GONE);
				break;
			case SET_PROGRESS:
				int value = msg.arg1;
				// Negative values are dropped and values above max are clamped, so 150 with a max
				// of 100 becomes 100.
				if ((MyProgressBar.this.bar != null) && (value >= 0)) {
					if (value > MyProgressBar.this.bar.getMax()) {
						value = MyProgressBar.this.bar.getMax();
					}
					// The first accepted progress switches the bar from indeterminate to
					// determinate, and nothing here switches it back.
					MyProgressBar.this.bar.setIndeterminate(false);
					MyProgressBar.this.bar.setProgress(value);
					MyProgressBar.this.resetInfoContent();
				}
				break;
			case SET_MAX:
				int max = msg.arg1;
				// A max of zero or less is ignored. A new max does not rebuild the label until the
				// next progress or info update.
				if (max > 0) {
					MyProgressBar.this.bar.setMax(max);
				}
				break;
			case SET_INFO:
				Object obj = msg.obj;
				if ((obj != null) && (obj instanceof String)) {
					String content = (String) obj;
					// Null, non-String or empty text is ignored, so earlier info text cannot be
					// cleared through setInfo.
					if (!TextUtils.isEmpty(content)) {
						MyProgressBar.this.infoContent = content;
						MyProgressBar.this.resetInfoContent();
					}
				}
				break;
			}
		}
	};
}
