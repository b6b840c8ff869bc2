/*
 * Keeps the downloaded-audio rows in the list field inherited from DownloadListAdapter. A null
 * list is replaced with an empty one both when the adapter is built and on refresh, so these paths
 * never store null. getList returns that same list, cast to ArrayList.
 */
package com.brirozo.news.adapter;

import android.content.Context;

import com.brirozo.entry.NewsGroup;

import java.util.ArrayList;

/** The downloaded audio, with ticking for deletion in edit mode. */
public class MyLoadTingAdapter extends DownloadListAdapter {

	public MyLoadTingAdapter() {
		super(null, new ArrayList<NewsGroup>());
	}

	public MyLoadTingAdapter(Context context, ArrayList<NewsGroup> list) {
		super(context, list == null ? new ArrayList<NewsGroup>() : list);
	}

	public ArrayList<NewsGroup> getList() {
		return (ArrayList<NewsGroup>) list;
	}

	public void setRefreshData(ArrayList<NewsGroup> data) {
		list = data == null ? new ArrayList<NewsGroup>() : data;
		notifyDataSetChanged();
	}
}
