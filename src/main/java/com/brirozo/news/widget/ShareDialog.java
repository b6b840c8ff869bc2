/*
 * Bottom-aligned share dialog whose six platform buttons map by index to the platform codes in
 * PLATFORMS. A tap on one builds a ShareManager and shares either the article detail or the share
 * entry, whichever was set last. Any tap, cancel included, closes the dialog.
 */
package com.brirozo.news.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brirozo.entry.NewsDetail;
import com.brirozo.entry.ShareEntry;
import com.brirozo.manager.ShareManager;
import com.brirozo.news.R;

/** The share sheet: one button per platform; a tap hands the entry to ShareManager and closes. */
public class ShareDialog extends Dialog implements View.OnClickListener {

	/**
	 * Must keep the same order and length as PLATFORMS, since onClick pairs them by index.
	 */
	private static final int[] BUTTONS = {R.id.share_wechat, R.id.share_wechat_moments, R.id.share_sina_weibo,
			R.id.share_qq, R.id.share_qzone, R.id.share_copy_url};
	private static final int[] PLATFORMS = {ShareManager.PLATFORM_WECHAT, ShareManager.PLATFORM_WECHAT_MOMENTS,
			ShareManager.PLATFORM_SINA_WEIBO, ShareManager.PLATFORM_QQ, ShareManager.PLATFORM_QZONE,
			ShareManager.COPY_URL};

	private final Context context;
	private ShareEntry entry;
	private NewsDetail detail;

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.share_dialog_layout);
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
		TextView cancel = (TextView) findViewById(R.id.share_cancel);
		cancel.setOnClickListener(this);
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
		}
	}

	/**
	 * Each setData clears the other source so only one of them is shared.
	 */
	public void setData(ShareEntry entry) {
		this.entry = entry;
		this.detail = null;
	}

	public void setData(NewsDetail detail) {
		this.detail = detail;
		this.entry = null;
	}

	@Override
	public void onClick(View v) {
		// Finds the pressed button's index; the cancel view matches none and only dismisses.
		for (int i = 0; i < BUTTONS.length; i++) {
			if (v.getId() == BUTTONS[i]) {
				ShareManager manager = new ShareManager(context);
				if (detail != null) {
					manager.doShare(PLATFORMS[i], detail);
				} else if (entry != null) {
					manager.doShare(PLATFORMS[i], entry, true);
				}
				break;
			}
		}
		dismiss();
	}
}
