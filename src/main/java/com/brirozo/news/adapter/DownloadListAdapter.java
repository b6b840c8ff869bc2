package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The downloads list (videos or audio): one row per item with its title and length. In edit mode
 * each row has a box; a tap ticks or unticks it, and the ticked items' ids are what the page deletes.
 */
abstract class DownloadListAdapter extends BaseAdapter {

	protected final LayoutInflater inflater;
	protected List<NewsGroup> list = new ArrayList<NewsGroup>();
	private final HashSet<String> deleteItems = new HashSet<String>();
	private boolean editMode;

	DownloadListAdapter(Context context, List<NewsGroup> list) {
		this.inflater = context == null ? null : LayoutInflater.from(context);
		if (list != null) {
			this.list = list;
		}
	}

	static String idOf(NewsGroup group) {
		return group.getGroup_data().get(0).getId();
	}

	public HashSet<String> getDeleteItems() {
		return deleteItems;
	}

	public void selectAll() {
		for (NewsGroup group : list) {
			deleteItems.add(idOf(group));
		}
		notifyDataSetChanged();
	}

	public void unselectAll() {
		deleteItems.clear();
		notifyDataSetChanged();
	}

	public void inEditMode() {
		editMode = true;
		notifyDataSetChanged();
	}

	/** Leaves edit mode; nothing stays ticked. */
	public void inNormalMode() {
		editMode = false;
		deleteItems.clear();
		notifyDataSetChanged();
	}

	/** Ticks or unticks the row in edit mode; returns whether it is ticked now. */
	public boolean toggle(int position) {
		String id = idOf(list.get(position));
		boolean ticked = deleteItems.contains(id) ? !deleteItems.remove(id) : deleteItems.add(id);
		notifyDataSetChanged();
		return ticked;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public NewsGroup getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myload_item, parent, false);
		}
		GroupData data = getItem(position).getGroup_data().get(0);
		((TextView) convertView.findViewById(R.id.myload_title)).setText(data.getShort_title());
		((TextView) convertView.findViewById(R.id.myload_time)).setText(data.getMedias_times());
		CheckBox box = (CheckBox) convertView.findViewById(R.id.myload_check);
		box.setVisibility(editMode ? View.VISIBLE : View.GONE);
		box.setChecked(deleteItems.contains(data.getId()));
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(position);
			}
		});
		return convertView;
	}
}
