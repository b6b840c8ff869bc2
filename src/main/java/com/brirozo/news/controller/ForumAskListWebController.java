/*
 * Reloads the first page of posts for AskListActivity from the web, caches it and replaces the
 * list. getData resets the activity's page to 1 before it builds the request, so saveData later
 * stores the result as page 1. The listener picks its loading indicator by whether the
 * pull-to-refresh header or footer is visible: the activity's progress view when neither is,
 * otherwise the list's own refresh state.
 */
package com.brirozo.news.controller;

import android.os.Handler;
import android.widget.Toast;

import com.brirozo.action.file.SaveAskListByFile;
import com.brirozo.action.web.GetAskListByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Ask;
import com.brirozo.news.R;
import com.brirozo.news.adapter.QuestionsListAdapter;
import com.brirozo.news.ui.AskListActivity;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @category 帖子数据请求控制器逻辑代码
 * */
public class ForumAskListWebController {

	private AskListActivity context;
	private QuestionsListAdapter adapter;
	private ArrayList<Ask> newsList;
	private PullToRefreshListView mListView;
	
	public ForumAskListWebController(AskListActivity context){
		this.context = context;
		adapter = context.getAdapter();
		mListView = context.getmListView();
	}
	
	public void getData(){
		// This must run before getPage is read below; otherwise the request would ask for whatever
		// page the list was paging through.
		context.setPage(1);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tag_id", context.getForumId());
		params.put("page_num", context.getPage());
		params.put("type", -3);
		IResultListener resultListener = new ConnectListResultListener();
    	new GetAskListByWeb().execute(context, params, resultListener);
	}
	
	private void saveData(Map<String, Object> result){
		result.put("key", context.getKey());
		result.put("path_dir", context.getpDir());
		result.put("page_num", context.getPage());
		ActionController.postFile(context, SaveAskListByFile.class, result, null);
		// Records the load time in milliseconds under the activity's key;
		// ForumAskListFileController resets this same preference to 0.
		PreferenceUtils.saveLongPreference(context.getKey(), System.currentTimeMillis(), context);
	}
	
	private void showView(){
		if(!CheckUtils.isEmptyList(newsList)){
			adapter.setData(newsList);
			adapter.notifyDataSetChanged();
		}
	}
	
	class ConnectListResultListener implements IResultListener{

		@Override
		public void onStart() {
			if(!mListView.isHeaderShown() && !mListView.isFooterShown()){
				context.showProgress();
			}
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			if(!mListView.isHeaderShown() && !mListView.isFooterShown()){
				context.hideProgress();
			} else {
				mListView.onRefreshComplete();
			}
			newsList = (ArrayList<Ask>) result.get("news_list_by_web");
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int statusCode) {
			// The failure path must close whichever indicator onStart or the user's pull opened.
			// Status 2000 then selects error_web_notify_text, and any other code selects
			// no_data_notify_text.
			if(!mListView.isHeaderShown() && !mListView.isFooterShown()){
				context.hideProgress();
			} else {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mListView.onRefreshComplete();
					}
				}, 100);
			}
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
