/*
 * Binds the city forums to rows, each with a name and an optional letter heading. getView compares
 * each row's letter with the row before to decide whether the heading shows, so the list must come
 * sorted by first letter.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirozo.entry.AskGovernment;
import com.brirozo.news.R;

import java.util.ArrayList;

/**
 * The city forums in letter order; the first forum of each letter carries the letter above it, as
 * the side index of the list points there.
 */
public class CityAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private ArrayList<AskGovernment> data = new ArrayList<AskGovernment>();

	public CityAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(ArrayList<AskGovernment> data) {
		// No notify here; the caller redraws.
		this.data = data == null ? new ArrayList<AskGovernment>() : data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AskGovernment getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * null or empty gives "#"; otherwise the result is the first character in upper case, e.g.
	 * "beijing" becomes "B".
	 */
	static String letter(String firstChar) {
		return firstChar == null || firstChar.isEmpty() ? "#" : firstChar.substring(0, 1).toUpperCase();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_list_item, parent, false);
		}
		AskGovernment item = getItem(position);
		String current = letter(item.getFirstChar());
		TextView letter = (TextView) convertView.findViewById(R.id.city_letter);
		// With first letters A, B, B the rows show A, B, then nothing. Unsorted data such as A, B,
		// A would show A twice.
		boolean first = position == 0 || !current.equals(letter(getItem(position - 1).getFirstChar()));
		letter.setVisibility(first ? View.VISIBLE : View.GONE);
		letter.setText(current);
		((TextView) convertView.findViewById(R.id.city_name)).setText(item.getName());
		return convertView;
	}
}
