/*
 * Shows each hot search keyword as the text of one cell, reusing the channel item layout.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirozo.entry.KeyEntry;
import com.brirozo.news.R;

import java.util.ArrayList;
import java.util.List;

/** The hot search words, one a cell. */
public class HotKeyAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<KeyEntry> keys = new ArrayList<KeyEntry>();

	public HotKeyAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Unlike the city adapters, this notifies by itself. null clears the grid to zero cells
	 * instead of failing in getCount.
	 */
	public void setData(List<KeyEntry> keys) {
		this.keys = keys == null ? new ArrayList<KeyEntry>() : keys;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public KeyEntry getItem(int position) {
		return keys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change meaning whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.channel_other_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text_item)).setText(getItem(position).getKeyword());
		return convertView;
	}
}
