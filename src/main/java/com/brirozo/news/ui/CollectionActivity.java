/*
 * Shows the user's collected news as a list of titles and times, and opens a tapped item's
 * details. onCreate builds a list adapter that reads the items field on every call, so onResume
 * can swap in a freshly loaded list and just notify the adapter. Each resume reloads the
 * collection from CollectManager, drops the items cancelled offline and shows the empty view when
 * nothing is left. A tap reads the same list by position and passes the item's target id, redirect
 * address, type and title to DetailsDispatcher.
 */
package com.brirozo.news.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.entry.CollectionItem;
import com.brirozo.manager.CollectManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.DetailsDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * My collected news: the kept collection (CollectManager) without the items cancelled offline,
 * each with its title and time; a tap opens the news through DetailsDispatcher.
 */
public class CollectionActivity extends MActivity implements AdapterView.OnItemClickListener {

	/**
	 * Replaced, not changed in place, by onResume; the adapter and onItemClick read this field
	 * each time, so they see the new list.
	 */
	private List<CollectionItem> items = new ArrayList<CollectionItem>();
	private BaseAdapter adapter;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.collection_title);
		hideNextBtn();
		ListView listView = (ListView) findViewById(R.id.collection_list);
		emptyView = findViewById(R.id.collection_empty);
		// Built once; every method reads the items field, so a later reassignment needs only
		// notifyDataSetChanged.
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The position doubles as the row id; nothing here reads it back.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row when the list offers one and inflates a new one only
				// otherwise.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.collection_row, parent, false);
				}
				CollectionItem item = items.get(position);
				((TextView) convertView.findViewById(R.id.collection_title)).setText(item.getNews_title());
				((TextView) convertView.findViewById(R.id.collection_time)).setText(item.getTime());
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CollectManager manager = CollectManager.getInstance();
		// Reloaded on every resume, so the list matches the collection whenever the screen comes
		// back into view.
		items = manager.getCollectListWithoutOfflineCancel(manager.getCollectList());
		adapter.notifyDataSetChanged();
		// Set after the reload, so the empty view follows the list just loaded.
		emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same list the adapter shows.
		CollectionItem item = items.get(position);
		DetailsDispatcher.doJump(this, item.getNews_taget_id(), item.getNews_redirect_url(), item.getNews_type(),
				item.getNews_title(), null);
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.collection_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	/**
	 * Does nothing; the button that calls it is hidden in onCreate.
	 */
	@Override
	protected void next() {
	}
}
