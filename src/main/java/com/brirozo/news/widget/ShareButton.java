/*
 * Holds one ShareEntry built from a list item, an article detail or a key-value map, and on a tap
 * shows a share dialog loaded with that entry. Each setData overload replaces the entry with a
 * fresh one and ignores null input, keeping the previous entry. A tap does nothing until some
 * entry has been set. Otherwise it first notifies the optional pre-click listener, then creates
 * the dialog once and reuses it for later taps.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

import com.brirozo.constants.ActionConstants;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsDetail;
import com.brirozo.entry.ShareEntry;
import com.brirozo.news.R;
import com.brirozo.news.listener.OnPreClickListener;

/** Share button bound to one article: a tap opens the share sheet for it. */
public class ShareButton extends ImageView implements View.OnClickListener {

	private ShareEntry entry;
	private OnPreClickListener onPreClickListener;
	private ShareDialog dialog;

	public ShareButton(Context context) {
		super(context);
		// super is called so the button registers itself as its own click listener.
		super.setOnClickListener(this);
	}

	public ShareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(this);
	}

	public void setData(GroupData data) {
		if (data == null) {
			return;
		}
		ShareEntry e = new ShareEntry();
		e.setId(data.getId());
		e.setTitle(data.getTitle());
		e.setDesc(data.getDescription());
		e.setShare_url(data.getNews_link());
		// Only the first picture of the item is used; with no pictures the image link stays unset.
		if (data.getImage() != null && !data.getImage().isEmpty()) {
			e.setImg_url(data.getImage().get(0));
		}
		e.setMusic_url(data.getAudio_link());
		entry = e;
	}

	public void setData(NewsDetail detail) {
		if (detail == null) {
			return;
		}
		ShareEntry e = new ShareEntry();
		e.setId(detail.getId());
		e.setTitle(detail.getTitle());
		e.setShare_url(detail.getNews_link());
		entry = e;
	}

	/** The share map keyed by ActionConstants' share keys, with "id". */
	public void setData(HashMap<String, String> map) {
		if (map == null) {
			return;
		}
		ShareEntry e = new ShareEntry();
		e.setId(map.get("id"));
		e.setTitle(map.get(ActionConstants.SHARE_TITLE));
		e.setDesc(map.get(ActionConstants.SHARE_DESC));
		e.setImg_url(map.get(ActionConstants.SHARE_IMG_URL));
		e.setShare_url(map.get(ActionConstants.SHARE_URL));
		e.setShare_logo(map.get(ActionConstants.SHARE_LOGO));
		entry = e;
	}

	public ShareEntry getData() {
		return entry;
	}

	public void setOnPreClickListener(OnPreClickListener onPreClickListener) {
		this.onPreClickListener = onPreClickListener;
	}

	@Override
	public void onClick(View v) {
		if (entry == null) {
			return;
		}
		if (onPreClickListener != null) {
			onPreClickListener.onPreClick(this);
		}
		if (dialog == null) {
			dialog = new ShareDialog(getContext(), R.style.share_dialog);
		}
		// The entry is passed on every tap, so a reused dialog shares the newest entry set by
		// setData.
		dialog.setData(entry);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
