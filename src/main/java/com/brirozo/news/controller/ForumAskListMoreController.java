/*
 * Loads the next page of posts for AskListActivity, trying the local cache first and the web
 * second, and appends that page to the list. getData builds the request for page getPage()+1 and
 * asks GetAskListByFile for it; if that returns nothing or fails, getRefresh sends the same params
 * to GetAskListByWeb, and its result is saved to file and appended. The params and pageNo fields
 * carry the request from getData into getRefresh, saveData and showView, so getData must run
 * first. The activity's page counter advances only once a non-empty page has been appended.
 */
package com.brirozo.news.controller;

import android.os.Handler;
import android.widget.Toast;

import com.brirozo.action.file.GetAskListByFile;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @category 帖子加载下一页数据控制逻辑类
 * */
public class ForumAskListMoreController {

	private AskListActivity context;
	private QuestionsListAdapter adapter;
	private ArrayList<Ask> newsList;
	private PullToRefreshListView mListView;
	private Map<String, Object> params;
	private int pageNo;
	
	public ForumAskListMoreController(AskListActivity context){
		this.context = context;
		adapter = context.getAdapter();
		mListView = context.getmListView();
	}
	
	public void getData(){
		ArrayList<Ask> list = adapter.getData();
		// With no posts shown there is no page to follow, so no request is made and only the
		// pull-to-refresh spinner is closed, 100 ms later through a Handler.
		if(CheckUtils.isEmptyList(list)){
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mListView.onRefreshComplete();
				}
			}, 100);
		} else {
			// Example: if the activity is on page 2, pageNo becomes 3 and page 3 is requested; the
			// activity stays on page 2 until showView appends a non-empty page.
			pageNo = context.getPage() + 1;
			params = new HashMap<String, Object>();
			params.put("key", context.getKey());
			params.put("page_num", pageNo);
			params.put("path_dir", context.getpDir());
			params.put("tag_id", context.getForumId());
			params.put("type", -3);
			IResultListener resultListener = new NewsListResultListener();
			new GetAskListByFile().execute(context, params, resultListener);
		}
	}
	
	private void getRefresh(){
		IResultListener resultListener = new ConnectListResultListener();
		new GetAskListByWeb().execute(context, params, resultListener);
	}
	
	/**
	 * Writes the web page to file under the activity's key and directory, tagged with pageNo, the
	 * page number it was requested as.
	 */
	private void saveData(Map<String, Object> result){
		result.put("page_num", pageNo);
		result.put("key", context.getKey());
		result.put("path_dir", context.getpDir());
		ActionController.postFile(context, SaveAskListByFile.class, result, null);
	}
	
	private void showView(){
		if(!CheckUtils.isEmptyList(newsList)){
			ArrayList<Ask> tempList = adapter.getData();
			tempList.addAll(newsList);
			adapter.setData(tempList);
			adapter.notifyDataSetChanged();
			context.setPage(pageNo);
		}
	}
	
	class ConnectListResultListener implements IResultListener{

		@Override
		public void onStart() {}
		
		@Override
		public void onFinish(Map<String, Object> result) {
			mListView.onRefreshComplete();
			newsList = (ArrayList<Ask>) result.get("news_list_by_web");
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int statusCode) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mListView.onRefreshComplete();
				}
			}, 100);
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
	
	class NewsListResultListener implements IResultListener{

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mListView.onRefreshComplete();
				}
			}, 100);
			newsList = (ArrayList<Ask>) result.get("news_list_by_file");
			if(CheckUtils.isEmptyList(newsList)){
				getRefresh();
			} else {
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {
			getRefresh();
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}
	}
	
}
