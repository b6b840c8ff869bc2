/*
 * Loads the forum city groups for SelectForumCityActivity from local storage, sorts them, and
 * fills both the list view's alphabet index and the adapter. getData sends ForumCityAct's key and
 * directory to GetAskGovernmentByFile through postFile. onFinish reads news_list_by_file and calls
 * showView only for a non-empty list. The context, adapter and list view all come from the
 * ForumCityAct passed in.
 */
package com.brirozo.news.controller;

import com.brirozo.action.file.GetAskGovernmentByFile;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.AskGovernment;
import com.brirozo.news.act.ForumCityAct;
import com.brirozo.news.adapter.CityAdapter;
import com.brirozo.news.ui.SelectForumCityActivity;
import com.brirozo.news.widget.AlphabetListView;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @category 论坛分组数据从本地获取控制类
 * */
public class ForumCityFileController {

	private SelectForumCityActivity context;
	private CityAdapter adapter;
	private ArrayList<AskGovernment> newsList;
	private AlphabetListView listView;
	private ForumCityAct act;
	
	public ForumCityFileController(ForumCityAct act){
		adapter = act.getAdapter();
		context = act.getContext();
		listView = act.getListView();
		this.act = act;
	}
	
	public void getData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", act.getKey());
		params.put("path_dir", act.getpDir());
		IResultListener resultListener = new NewsListResultListener();
    	ActionController.postFile(context, GetAskGovernmentByFile.class, params, resultListener);
	}
	
	private void showView(){
		if(!CheckUtils.isEmptyList(newsList)){
			// 设置字母列表
	        HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	        AskGovernment info = null;
	        AskGovernment info2 = null;
	        // Sorting first keeps the index positions in step with the order that is handed to the
	        // adapter below.
	        Collections.sort(newsList, SelectForumCityActivity.comparator);
	        int size = newsList.size();
	        for (int i = 0; i < size; i++) {
	            info = newsList.get(i);
	            // Each entry needs a non-empty getFirstChar, because its first character is taken
	            // and upper-cased.
	            String currentAlpha = info.getFirstChar().substring(0, 1).toUpperCase();
	            if (i - 1 >= 0) info2 = newsList.get(i-1);
	            else info2 = null;
	            String preAlpha = "";
	            if (info2 != null) preAlpha = info2.getFirstChar().substring(0, 1).toUpperCase();
	            // A letter is indexed at the first position where it differs from the previous
	            // entry's letter. For example, sorted first chars a, b, b give A=0 and B=1, and
	            // the third entry adds nothing.
	            if (!preAlpha.equals(currentAlpha)) alphaIndexer.put(currentAlpha, i);
	        }
	        listView.setAlphabetIndex(alphaIndexer);
	        // 刷新数据
			adapter.setData(newsList);
			adapter.notifyDataSetChanged();
		}
	}
	
	class NewsListResultListener implements IResultListener{

		@Override
		public void onStart() {}

		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<AskGovernment>) result.get("news_list_by_file");
			if(!CheckUtils.isEmptyList(newsList)){
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}
		
	}
	
}
