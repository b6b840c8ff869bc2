/*
 * Shows a single Paper as a one-row list. setPaperGroup stores it and redraws, getCount is one
 * only while a paper is set, and getView leaves the drawing, including reuse of convertView, to
 * PaperGroupTemplate.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirozo.entry.Paper;
import com.brirozo.news.adapter.template.PaperGroupTemplate;

/** One row: the header of a paper page (its name), drawn by PaperGroupTemplate. */
public class PaperGroupAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private Paper paper;

	public PaperGroupAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setPaperGroup(Paper paper) {
		this.paper = paper;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With no paper set, the list has no rows, so getView is not asked for one.
		return paper == null ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return paper;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return PaperGroupTemplate.getPaperGroup(convertView, paper, inflater);
	}
}
