/*
 * Reads the cached news groups for a fragment's key and path directory from file and shows them in
 * the fragment's adapter. getData takes the adapter, activity and list view from the fragment on
 * each call, then runs GetNewsGroupResultByFile directly instead of going through
 * ActionController. An empty result or a failure leaves the list unchanged, and an empty result is
 * only logged.
 */
package com.brirozo.news.controller;

import android.app.Activity;

import com.brirozo.action.file.GetNewsGroupResultByFile;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.adapter.NewsSingleItemAdapter;
import com.brirozo.news.fragment.BaseListFragment;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsGroupResultFileController extends BaseListController {

	private BaseListFragment fragment;
	private NewsSingleItemAdapter adapter;
	private PullToRefreshListView listview;
	private Activity context;
	private ArrayList<NewsGroup> newsList;
	private String path = "";

	public NewsGroupResultFileController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unused")
	@Override
	public void getData() {
		adapter = fragment.getAdapter();
		context = fragment.getMActivity();
		listview = fragment.getListView();
		String pDir = fragment.getpDir();
		String key = fragment.getKey();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		// path is kept only for the log line written in onFinish.
		path = pDir;
		params.put("path_dir", pDir);
		ResultListener resultListener = new ResultListener();
		new GetNewsGroupResultByFile().execute(this.context, params,
				resultListener);
	}

	class ResultListener implements IResultListener {

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<NewsGroup>) result.get("data");

			// Only a non-empty list reaches the adapter, so an empty cache never clears rows that
			// are already shown.
			if (!CheckUtils.isEmptyList(newsList)) {
				showView();
				MLog.s("fragment--path-" + path);
			} else {
				MLog.s("fragment--null-");
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFail(int errorCode) {
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}

	}

	private void showView() {

		// For category id "3", the list selection is set to position 2 before the new data is put
		// into the adapter.
		if ("3".equals(fragment.getCategoryid())) {
			listview.getListView().setSelection(2);
		}
		// Measures how long the adapter update and notification take and logs the elapsed
		// milliseconds.
		long startTime = System.currentTimeMillis();
		adapter.setNewsGroups(newsList);
		adapter.notifyDataSetChanged();
		long endTime = System.currentTimeMillis();
		long excuteTime = (endTime - startTime);
		MLog.i("showView file Time=" + excuteTime);
	}

}
