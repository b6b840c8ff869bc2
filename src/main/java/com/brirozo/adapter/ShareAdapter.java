/*
 * Fills a grid of share targets from ShareList items, each row showing a title and an image
 * resource. getView inflates a new row on every call, ignoring the recycled view, and wraps it in
 * a ShareAdapterCache that finds its child views on demand. The convertView and parent from each
 * call are saved for setSelection.
 */
package com.brirozo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.view.ShareList;

import java.util.List;

public class ShareAdapter extends ArrayAdapter<ShareList> {

	ShareAdapterCache viewCache;
	View convertView;
	ViewGroup parent;
	/**
	 * Starts at 200 and is overwritten by setSelection.
	 */
	int i = 200;

	Context context;

	public ShareAdapter(Context context, List<ShareList> mainlist,
			GridView gridView) {
		super(context, 0, mainlist);
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// getContext must be an Activity, since it is cast to get the layout inflater.
		Activity activity = (Activity) getContext();
		LayoutInflater inflater = activity.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.adapter_share_main, null);
		viewCache = new ShareAdapterCache(rowView);
		rowView.setTag(viewCache);
		ShareList mainlist = getItem(position);

		TextView title = viewCache.getTitleView();
		title.setText(mainlist.getTitle());

		ImageView img = viewCache.getImgView();
		img.setBackgroundResource(mainlist.getImg());

		// Saved so that setSelection can call getView again with the same arguments.
		this.convertView = convertView;
		this.parent = parent;
		return rowView;
	}

	/**
	 * Stores the position in i and calls getView again using the convertView and parent saved by
	 * the last getView call, which are null until getView has run.
	 */
	public void setSelection(int postion) {
		i = postion;
		getView(postion, convertView, parent);
	}
}
