/*
 * Fetches the forum city groups for SelectForumCityActivity from the web, caches them to file,
 * sorts them and builds the list's alphabet index. getData posts fixed params to GetForumByWeb.
 * onStart shows the activity's progress view, and both onFinish and onFail hide it. On success the
 * result map is saved with ForumCityAct's key and directory, the load time is stored under that
 * key, and showView sorts, indexes and displays a non-empty list.
 */
package com.brirozo.news.controller;

import android.widget.Toast;

import com.brirozo.action.file.SaveAskGovernmentByFile;
import com.brirozo.action.web.GetForumByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.AskGovernment;
import com.brirozo.news.R;
import com.brirozo.news.act.ForumCityAct;
import com.brirozo.news.adapter.CityAdapter;
import com.brirozo.news.ui.SelectForumCityActivity;
import com.brirozo.news.widget.AlphabetListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @category 论坛城市分组数据网络请求控制类
 * */
public class ForumCityWebController {

	private SelectForumCityActivity context;
	private CityAdapter adapter;
	private ArrayList<AskGovernment> newsList;
	private AlphabetListView listView;
	private ForumCityAct act;
	
	public ForumCityWebController(ForumCityAct act){
		this.act = act;
		adapter = act.getAdapter();
		context = act.getContext();
		listView = act.getListView();
	}
	
	public void getData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "true");
		params.put("tag_id", "0");
		IResultListener resultListener = new ConnectListResultListener();
    	ActionController.postWeb(context, GetForumByWeb.class, params, resultListener);
	}
	
	/**
	 * The key and directory are added into the received result map itself, which then goes to
	 * SaveAskGovernmentByFile with no listener.
	 */
	private void saveData(Map<String, Object> result){
		result.put("key", act.getKey());
		result.put("path_dir", act.getpDir());
		ActionController.postFile(context, SaveAskGovernmentByFile.class, result, null);
		PreferenceUtils.saveLongPreference(act.getKey(), System.currentTimeMillis(), context);
	}
	
	private void showView(){
		if(!CheckUtils.isEmptyList(newsList)){
			// 设置字母列表
	        HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	        AskGovernment info = null;
	        AskGovernment info2 = null;
	        // This sorts, in place, the same list object that is held in the result map passed to
	        // saveData.
	        Collections.sort(newsList, SelectForumCityActivity.comparator);
	        int size = newsList.size();
	        for (int i = 0; i < size; i++) {
	            info = newsList.get(i);
	            String currentAlpha = info.getFirstChar().substring(0, 1).toUpperCase();
	            // Index entries come from comparing each sorted entry's upper-cased first letter
	            // with the previous entry's. For example, first chars b, B, c give B=0 and C=2.
	            // Each getFirstChar must be non-empty.
	            if (i - 1 >= 0) info2 = newsList.get(i-1);
	            else info2 = null;
	            String preAlpha = "";
	            if (info2 != null) preAlpha = info2.getFirstChar().substring(0, 1).toUpperCase();
	            if (!preAlpha.equals(currentAlpha)) alphaIndexer.put(currentAlpha, i);
	        }
	        listView.setAlphabetIndex(alphaIndexer);
	        // 刷新数据
			adapter.setData(newsList);
			adapter.notifyDataSetChanged();
		}
	}
	
	class ConnectListResultListener implements IResultListener{

		@Override
		public void onStart() {
			context.showProgress();
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			context.hideProgress();
			newsList = (ArrayList<AskGovernment>) result.get("news_list_by_web");
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int statusCode) {
			context.hideProgress();
			// Status 2000 shows error_web_notify_text; any other code shows no_data_notify_text.
			if(2000 == statusCode){
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}
		
	}
	
}
