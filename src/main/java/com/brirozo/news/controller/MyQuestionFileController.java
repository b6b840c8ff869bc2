/*
 * Loads the current page of the ask list from the local file cache and shows it through the
 * activity's adapter. The adapter is fetched once in the constructor, so the activity must create
 * it before it builds this controller.
 */
package com.brirozo.news.controller;

import com.brirozo.action.file.GetAskListByFile;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Ask;
import com.brirozo.news.adapter.AskProgressAdapter;
import com.brirozo.news.ui.MyQuestionsActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyQuestionFileController {

	private MyQuestionsActivity context;
	private ArrayList<Ask> newsList;
	private AskProgressAdapter adapter;

	public MyQuestionFileController(MyQuestionsActivity context) {
		this.context = context;
		adapter = context.getAdapter();
	}

	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", context.getKey());
		params.put("path_dir", context.getpDir());
		params.put("page_num", context.getPageNo());
		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(context, GetAskListByFile.class, params,
				resultListener);
	}

	class NewsListResultListener implements IResultListener {

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			// A non-empty cached list replaces the adapter contents. An empty list or a failure
			// instead sets the long preference under the key to 0, the same preference that
			// MyQuestionWebController sets to its last save time.
			newsList = (ArrayList<Ask>) result.get("news_list_by_file");
			if (!CheckUtils.isEmptyList(newsList)) {
				showView();
			} else {
				PreferenceUtils.saveLongPreference(context.getKey(), 0L,
						context);
			}
			// The footer is updated from the adapter's list on both branches, so an empty cache
			// still refreshes it.
			context.setFooter(adapter.getAskList());
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFail(int errorCode) {
			PreferenceUtils.saveLongPreference(context.getKey(), 0L, context);
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}
	}

	private void showView() {
		if (!CheckUtils.isEmptyList(newsList)) {
			adapter.setAskList(newsList);
			adapter.notifyDataSetChanged();
		}
	}

}
