package com.brirozo.news.adapter;

import android.content.Context;

import com.brirozo.entry.NewsGroup;

import java.util.List;
import java.util.Map;

/** The downloaded videos, with ticking for deletion in edit mode. */
public class MyLoadShiAdapter extends DownloadListAdapter {

	public MyLoadShiAdapter() {
		super(null, null);
	}

	/** The map holds each row's initial tick (true = ticked). */
	public MyLoadShiAdapter(Context context, List<NewsGroup> list, Map<Integer, Boolean> checked) {
		super(context, list);
		if (checked != null && list != null) {
			for (Map.Entry<Integer, Boolean> e : checked.entrySet()) {
				if (Boolean.TRUE.equals(e.getValue()) && e.getKey() < list.size()) {
					getDeleteItems().add(idOf(list.get(e.getKey())));
				}
			}
		}
	}

	public List<NewsGroup> getList() {
		return list;
	}

	public void setRefreshData(List<NewsGroup> data) {
		list = data;
		notifyDataSetChanged();
	}
}
