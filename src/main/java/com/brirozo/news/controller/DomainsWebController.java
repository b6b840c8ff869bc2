/*
 * Requests the topic category list for SortActivity from the web, caches it to local storage and
 * shows it. getData posts the activity's type to GetDomainsByWeb. On success, onFinish stores the
 * list found under news_list_by_web in domains, saveData writes the whole result map to file and
 * records the load time, and showView fills the adapter. A failure only shows a toast.
 */
package com.brirozo.news.controller;

import android.widget.Toast;

import com.brirozo.action.file.SaveDomainsByFile;
import com.brirozo.action.web.GetDomainsByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.AskDomains;
import com.brirozo.news.R;
import com.brirozo.news.adapter.SortListAdapter;
import com.brirozo.news.ui.SortActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @category 话题类目数据web请求数据控制类
 * */
public class DomainsWebController {

	private SortActivity context;
	private SortListAdapter adapter;
	private ArrayList<AskDomains> domains;
	
	public DomainsWebController(SortActivity context){
		this.context = context;
		adapter = context.getAdapter();
	}
	
	public void getData(){
		String type = context.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		IResultListener resultListener = new ConnectListResultListener();
    	ActionController.postWeb(context, GetDomainsByWeb.class, params, resultListener);
	}
	
	/**
	 * Adds key and path_dir to the received result map itself, so the save action gets the fetched
	 * data together with where to write it. The current time in milliseconds is saved as a long
	 * preference under the same key.
	 */
	private void saveData(Map<String, Object> result){
		result.put("key", context.getKey());
		result.put("path_dir", context.getpDir());
		ActionController.postFile(context, SaveDomainsByFile.class, result, null);
		PreferenceUtils.saveLongPreference(context.getKey(), System.currentTimeMillis(), context);
	}
	
	private void showView(){
		if(!CheckUtils.isEmptyList(domains)){
			adapter.setData(domains);
			adapter.notifyDataSetChanged();
		}
	}
	
	class ConnectListResultListener implements IResultListener{

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			domains = (ArrayList<AskDomains>) result.get("news_list_by_web");
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int statusCode) {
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
