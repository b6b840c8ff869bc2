/*
 * Loads the topic category list for SortActivity from local storage and shows it in that
 * activity's adapter. getData sends the activity's key and directory to the GetDomainsByFile
 * action through ActionController.postFile. The listener's onFinish reads the list stored under
 * news_list_by_file into the domains field, and showView puts it into the adapter.
 */
package com.brirozo.news.controller;

import com.brirozo.action.file.GetDomainsByFile;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.AskDomains;
import com.brirozo.news.adapter.SortListAdapter;
import com.brirozo.news.ui.SortActivity;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @category 话题类目数据从本地获取控制类
 * */
public class DomainsFileController {

	private SortActivity context;
	private SortListAdapter adapter;
	private ArrayList<AskDomains> domains;
	
	public DomainsFileController(SortActivity context){
		this.context = context;
		// The adapter is read only once, here, so the activity must have created it before this
		// controller is built.
		adapter = context.getAdapter();
	}
	
	public void getData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", context.getKey());
		params.put("path_dir", context.getpDir());
		IResultListener resultListener = new ConnectListResultListener();
    	ActionController.postFile(context, GetDomainsByFile.class, params, resultListener);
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
			domains = (ArrayList<AskDomains>) result.get("news_list_by_file");
			showView();
		}

		@Override
		public void onFail(int statusCode) {
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}
		
	}
	
}
