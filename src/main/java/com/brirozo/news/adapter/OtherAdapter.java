/*
 * Holds the channel editor's list of channels not yet chosen, drawn as a grid of names. remove and
 * addPositionItem edit that list in place and redraw. The radio button given to setTitleTip2 gets
 * its heading text from changeTitleTip, based on the current count. The list passed in is the one
 * that gets edited, so the caller sees every change.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brirozo.entry.TopChannel;
import com.brirozo.news.R;

import java.util.List;

/**
 * The "more channels" grid of the channel editor. Its heading says whether there are channels to
 * add.
 */
public class OtherAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<TopChannel> channelList;
	/**
	 * May stay null. changeTitleTip then does nothing.
	 */
	private RadioButton titleTip2;

	public OtherAdapter(Context context, List<TopChannel> channelList) {
		this.inflater = LayoutInflater.from(context);
		this.channelList = channelList;
	}

	public List<TopChannel> getChannnelList() {
		return channelList;
	}

	public void remove(int position) {
		// This does not touch the heading. The heading text changes only when changeTitleTip runs,
		// as addPositionItem does after inserting.
		channelList.remove(position);
		notifyDataSetChanged();
	}

	public void addPositionItem(int position, TopChannel channel) {
		channelList.add(position, channel);
		notifyDataSetChanged();
		changeTitleTip();
	}

	public void setTitleTip2(RadioButton titleTip2) {
		this.titleTip2 = titleTip2;
	}

	/** The heading reads "tap to add" while channels are left, else "no more channels". */
	public void changeTitleTip() {
		if (titleTip2 != null) {
			// getCount counts a null list as zero, so a missing list also gets the "no more
			// channels" text.
			titleTip2.setText(getCount() <= 0 ? R.string.select_channel_title2_no : R.string.select_channel_title2);
		}
	}

	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public TopChannel getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a layout is inflated only when no view is passed back, and the name
		// text is overwritten on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.channel_other_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text_item)).setText(getItem(position).getName());
		return convertView;
	}
}
