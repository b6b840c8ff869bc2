/*
 * Binds a single city list whose first hot_city_size rows are the hot cities and whose other rows
 * are the alphabetical list. headingOf decides for each row whether a heading shows: the hot
 * heading on row 0, and a letter heading wherever the English name's first letter changes. The
 * caller sets the data and the hot count, neither of which redraws, and the two must agree.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirozo.entry.CityEntry;
import com.brirozo.news.R;

import java.util.ArrayList;

/**
 * The cities to choose from: the hot cities first under one heading, then every city in letter
 * order with the letter above the first city of each letter.
 */
public class LocalCityAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private ArrayList<CityEntry> data = new ArrayList<CityEntry>();
	/**
	 * Number of leading rows that are hot cities; 0 means there is no hot section and row 0 gets a
	 * letter.
	 */
	private int hot_city_size;

	public LocalCityAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(ArrayList<CityEntry> data) {
		this.data = data == null ? new ArrayList<CityEntry>() : data;
	}

	public void setHot_city_size(int hot_city_size) {
		this.hot_city_size = hot_city_size;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CityEntry getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String letterOf(int position) {
		String name = getItem(position).getEnglish_name();
		// The letter comes from the English name, while the row shows getName. A missing English
		// name files the city under "#".
		return name == null || name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
	}

	/** The heading above this row, or null when it continues the one before. */
	String headingOf(int position) {
		if (position < hot_city_size) {
			return position == 0 ? context.getString(R.string.local_city_hot) : null;
		}
		String current = letterOf(position);
		// The first alphabetical row always gets its letter, even when the last hot city shares
		// it. Example: hot_city_size 3, then English names starting A, B, B. Row 0 shows the hot
		// heading, row 3 shows "A", row 4 shows "B" and row 5 shows none.
		return position == hot_city_size || !current.equals(letterOf(position - 1)) ? current : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_list_item, parent, false);
		}
		String heading = headingOf(position);
		TextView letter = (TextView) convertView.findViewById(R.id.city_letter);
		letter.setVisibility(heading == null ? View.GONE : View.VISIBLE);
		letter.setText(heading);
		((TextView) convertView.findViewById(R.id.city_name)).setText(getItem(position).getName());
		return convertView;
	}
}
