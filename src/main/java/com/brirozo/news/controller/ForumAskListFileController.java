/*
 * Reads one page of cached posts for AskListActivity from local storage and shows it. getData
 * passes the key, the directory and the activity's current page to GetAskListByFile. onFinish
 * shows a non-empty list and otherwise routes into onFail, which resets the long preference stored
 * under the key to 0.
 */
package com.brirozo.news.controller;

import com.brirozo.action.file.GetAskListByFile;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Ask;
import com.brirozo.news.adapter.QuestionsListAdapter;
import com.brirozo.news.ui.AskListActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @category 帖子本地数据请求控制器逻辑代码
 * */
public class ForumAskListFileController {

	private AskListActivity context;
	private QuestionsListAdapter adapter;
	private ArrayList<Ask> newsList;

	public ForumAskListFileController(AskListActivity context){
		this.context = context;
		adapter = context.getAdapter();
	}
	
	public void getData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", context.getKey());
		params.put("path_dir", context.getpDir());
		params.put("page_num", context.getPage());
		IResultListener resultListener = new NewsListResultListener();
    	new GetAskListByFile().execute(context, params, resultListener);
	}
	
	private void showView(){
		if(!CheckUtils.isEmptyList(newsList)){
			adapter.setData(newsList);
			adapter.notifyDataSetChanged();
		}
	}
	
	class NewsListResultListener implements IResultListener{

		@Override
		public void onStart() {}

		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<Ask>) result.get("news_list_by_file");
			if(!CheckUtils.isEmptyList(newsList)){
				showView();
			} else onFail(0);
		}

		@Override
		public void onFail(int statusCode) {
			// ForumAskListWebController sets this same preference to the current time after it
			// saves a web result, so an empty or failed cache read leaves it at 0 instead.
			PreferenceUtils.saveLongPreference(context.getKey(), 0L, context);
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}
		
	}
	
}
