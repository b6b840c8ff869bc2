/*
 * Reads the forum groups for SelectForumActivity from local storage and shows them. getData sends
 * the activity's key and directory with GetAskGovernmentByFile through ActionController.postWeb,
 * and onFinish reads the list stored under news_list_by_file.
 */
package com.brirozo.news.controller;

import com.brirozo.action.file.GetAskGovernmentByFile;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.AskGovernment;
import com.brirozo.news.adapter.ForumAdapter;
import com.brirozo.news.ui.SelectForumActivity;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @category 选择论坛分组数据从本地获取数据控制类
 * */
public class ForumFileController {

	private SelectForumActivity context;
	private ForumAdapter adapter;
	/**
	 * Holds the last list read; each onFinish replaces it, even with null or an empty list.
	 */
	private ArrayList<AskGovernment> newsList;
	
	public ForumFileController(SelectForumActivity context){
		this.context = context;
		adapter = context.getAdapter();
	}
	
	public void getData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", context.getKey());
		params.put("path_dir", context.getpDir());
		IResultListener resultListener = new ConnectListResultListener();
    	ActionController.postWeb(context, GetAskGovernmentByFile.class, params, resultListener);
	}
	
	/**
	 * This method has no empty check of its own; its one caller, onFinish, calls it only for a
	 * non-empty list.
	 */
	private void showView(){
		adapter.setData(newsList);
		adapter.notifyDataSetChanged();
	}
	
	class ConnectListResultListener implements IResultListener{

		@Override
		public void onStart() {
		}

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
