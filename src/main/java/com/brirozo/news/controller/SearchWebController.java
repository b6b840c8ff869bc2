/*
 * Runs keyword searches and pages their results into the search activity's pull-to-refresh list.
 * search saves the listen type and posts the keyword, listen flag and last index.
 * SearchResultListener then either appends to or replaces the adapter's list, depending on whether
 * the response carried a last index. It records the id of the final item as the activity's next
 * max id. isHasMoreData switches the paging mode, and a failure clears the list only when no page
 * has been loaded yet.
 */
package com.brirozo.news.controller;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.brirozo.action.web.GetSearchNewsByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.KeyEntry;
import com.brirozo.news.R;
import com.brirozo.news.adapter.SearchNewsListAdapter;
import com.brirozo.news.ui.SearchActivity;
import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchWebController {

	private SearchActivity context;	
	private KeyEntry lastKeyEntry;
	private boolean hasReuslt;
	/**
	 * Latest page received; onFinish assigns it and showListView reads it afterwards.
	 */
	private ArrayList<GroupData> newsList;
	private String[] keyword;
	/**
	 * Listen flag of the last search, which showListView uses to pick the heading: "1" for audio
	 * results, "0" for text results.
	 */
	private String type;
	private PullToRefreshListView listView;

	public SearchWebController(SearchActivity context,PullToRefreshListView listView) {
		this.context = context;	
		this.listView = listView;
		lastKeyEntry = new KeyEntry();		
	}
	
	private void showView() {

	}

	/**
	 * 按关键字搜索
	 * 
	 * @param keyEntry
	 * @param maxId
	 */
	public void search(KeyEntry keyEntry, final String maxId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key_word", keyEntry.getKeyword());
		params.put("last_index", maxId);
		params.put("listen", keyEntry.getListen());
		// Kept in a field because the response listener has no other access to the listen value of
		// the request.
		type = keyEntry.getListen();
		IResultListener resultListener = new SearchResultListener();
		ActionController.postWeb(context, GetSearchNewsByWeb.class, params,
				resultListener);
	}

	class SearchResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(final Map<String, Object> result) {
			// The refresh indicator is stopped before the result is checked, so it ends even when
			// the list is empty and nothing is shown.
			context.getListView().onRefreshComplete();
			newsList = (ArrayList<GroupData>) result
					.get("data");
			final String maxId = (String) result
					.get("last_index");
			hasReuslt = false;
			// An empty or missing list leaves hasReuslt false and the list on screen untouched.
			if (CheckUtils.isNoEmptyList(newsList)) {
				hasReuslt = true;
				showListView(maxId);
			}

		}

		@Override
		public void onFail(int statusCode) {
			context.getListView().onRefreshComplete();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					context.getListView().onRefreshComplete();
				}
			}, 100);
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,Toast.LENGTH_SHORT).show();			
			} else {
				if(context.getIsShowNoDataTip() == true){
					context.showResultDialog();
				}
				// An empty max id means the failed request was for the first page, so the adapter
				// is reset to an empty list; a failed later page keeps what is already shown.
				if(CheckUtils.isEmptyStr(context.getMaxId())){
					context.getNewsAdapter().setNewsList(new ArrayList<GroupData>());
					context.getNewsAdapter().notifyDataSetInvalidated();
				}
			}
			context.hideProgress();
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
			// With more data, pulling from the end loads the next page and the load-more footer is
			// shown; otherwise pulling is disabled and the footer hidden.
			if (hasMoreData == true) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				listView.showAddMoreView();
			} else {
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
				listView.hideAddMoreView();
			}
		}

	}

	private void showListView(String maxId) {
		if(type.equals("1")){
			context.setSearchCount("为您找到相关的音频结果");
		}else if(type.equals("0")){
			context.setSearchCount("为您找到相关的文字结果");
		}
		context.hideProgress();
		context.getSearchResultLayout().setVisibility(View.VISIBLE);
		context.getListView().setVisibility(View.VISIBLE);
		SearchNewsListAdapter adapter = context.getNewsAdapter();
		// A non-empty maxId from the response marks a follow-up page, whose items are appended; an
		// empty one means a fresh search, whose items replace the list.
		if (CheckUtils.isNoEmptyStr(maxId)) {
			adapter.getNewsList().addAll(newsList);
		} else {
			adapter.setNewsList(newsList);
		}
		context.getNewsAdapter().notifyDataSetChanged();
		// newsList is non-empty here because onFinish calls this only after that check, so
		// size()-1 is a valid index; that item's id becomes the cursor for the next search call.
		context.setMaxId(newsList.get(newsList.size()-1).getId());
	}

	class ConnectResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			keyword = (String[]) result
					.get("news_list_by_web");
			if(keyword != null && keyword.length > 0){
				showView();
			}

		}

		@Override
		public void onFail(int statusCode) {
			return;
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}

	}	
}
