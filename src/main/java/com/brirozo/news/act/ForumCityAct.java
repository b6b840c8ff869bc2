/*
 * Binds the forum city picker from SelectForumCityActivity: the alphabet list, the location row
 * and the city text. It creates a CityAdapter and attaches it in the constructor, so the list has
 * its adapter as soon as this object exists. It also fixes a cache key and directory.
 */
package com.brirozo.news.act;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.news.adapter.CityAdapter;
import com.brirozo.news.ui.SelectForumCityActivity;
import com.brirozo.news.widget.AlphabetListView;

public class ForumCityAct {
	private SelectForumCityActivity context;
	
	private AlphabetListView listView;
	private CityAdapter adapter;
	private LinearLayout location;
	private TextView tvCity;
	private String pDir;
	private String key;
	
	public ForumCityAct(SelectForumCityActivity context) {
		this.context = context;
		
		listView = (AlphabetListView) context.findViewById(R.id.tsc_aListView);
		location = (LinearLayout) context.findViewById(R.id.linear_select_city);
		tvCity = (TextView) context.findViewById(R.id.tv_select_city_name);
		
		// getAdapter returns this same instance, so changes made through it reach the list that is
		// showing.
		adapter = new CityAdapter(context);
		listView.setAdapter(adapter);
		
		// These strings are fixed and have no setters, so every instance uses the same key and
		// directory.
		key = "forum_city";
		pDir = "Forum_city_0";
	}

	public SelectForumCityActivity getContext() {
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

	public CityAdapter getAdapter() {
		return adapter;
	}

	public String getKey() {
		return key;
	}

	public String getpDir() {
		return pDir;
	}
}
