/*
 * Lists question categories by name. setData swaps in the backing list, turning null into an empty
 * list so getCount returns zero, and does so without calling notifyDataSetChanged. getView
 * recycles a single-text row layout and writes the category name into it.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirozo.entry.AskDomains;
import com.brirozo.news.R;

import java.util.ArrayList;

/** The categories a question can be filed under, one name a row. */
public class SortListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Starts empty, so the adapter reports zero rows before setData is first called.
	 */
	private ArrayList<AskDomains> data = new ArrayList<AskDomains>();

	public SortListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(ArrayList<AskDomains> data) {
		this.data = data == null ? new ArrayList<AskDomains>() : data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AskDomains getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is passed in. Its title is overwritten
		// on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_sort, parent, false);
		}
		((TextView) convertView.findViewById(R.id.ask_title)).setText(getItem(position).getName());
		return convertView;
	}
}
