/*
 * Binds the local city picker from SelectLocalCityActivity using the same list, location and
 * city-name ids as the forum picker. It adds a select_city label and attaches a LocalCityAdapter
 * in the constructor. Unlike the forum picker, it holds no cache key or directory.
 */
package com.brirozo.news.act;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.news.adapter.LocalCityAdapter;
import com.brirozo.news.ui.SelectLocalCityActivity;
import com.brirozo.news.widget.AlphabetListView;

public class LocalCityAct {
	private SelectLocalCityActivity context;

	private AlphabetListView listView;
	private LocalCityAdapter adapter;
	private LinearLayout location;
	private TextView tvCity;
	private TextView select_city;
	
	public LocalCityAct(SelectLocalCityActivity context) {
		this.context = context;

		listView = (AlphabetListView) context.findViewById(R.id.tsc_aListView);
		location = (LinearLayout) context.findViewById(R.id.linear_select_city);
		tvCity = (TextView) context.findViewById(R.id.tv_select_city_name);
		select_city = (TextView) context.findViewById(R.id.select_city);
		// The adapter is attached as soon as this object is built, and getAdapter returns that
		// same instance.
		adapter = new LocalCityAdapter(context);
		listView.setAdapter(adapter);
	}

	public TextView getSelect_city() {
		return select_city;
	}

	public SelectLocalCityActivity getContext() {
		return context;
	}

	public AlphabetListView getListView() {
		return listView;
	}

	public LinearLayout getLocation() {
		return location;
	}

	public TextView getTvCity() {
		return tvCity;
	}

	public LocalCityAdapter getAdapter() {
		return adapter;
	}
}
