/*
 * Loads the next page for "load more". It first reads page pageNo+1 from the file cache, and if
 * that read comes back empty or fails it posts the same params to the web. A web result is saved
 * back to file and appended to the adapter. The pageNo and params fields are shared, so getData
 * must set them before getRefresh or saveData runs. The activity's page number moves forward only
 * after a non-empty page has been appended.
 */
package com.brirozo.news.controller;

import android.os.Handler;
import android.widget.Toast;

import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.action.file.GetAskListByFile;
import com.brirozo.action.file.SaveAskListByFile;
import com.brirozo.action.web.GetAskListByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Ask;
import com.brirozo.news.R;
import com.brirozo.news.adapter.AskProgressAdapter;
import com.brirozo.news.ui.MyQuestionsActivity;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyQuestionMoreController {

	private MyQuestionsActivity context;
	private PullToRefreshListView mListView;
	private AskProgressAdapter adapter;
	private ArrayList<Ask> newsList;
	private int pageNo;
	private Map<String, Object> params;

	public MyQuestionMoreController(MyQuestionsActivity context) {
		this.context = context;
		adapter = context.getAdapter();
		mListView = context.getmListView();
	}

	public void getData() {
		List<Ask> temp = adapter.getAskList();
		// With nothing loaded yet there is no page to continue, so the only step is to stop the
		// refresh indicator after 100 ms.
		if (CheckUtils.isEmptyList(temp)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();

				}
			}, 100);
		} else {
			// For example, if page 1 is shown, page 2 is requested. A load that fails or comes
			// back empty leaves the activity at page 1, so the next attempt asks for page 2 again.
			pageNo = context.getPageNo() + 1;
			params = new HashMap<String, Object>();
			params.put("key", context.getKey());
			params.put("page_num", pageNo);
			params.put("path_dir", context.getpDir());
			params.put("tag_id", context.getUserId_2());
			// getRefresh reuses this map for the web request, so it carries both the file keys
			// (key, path_dir) and the web keys (tag_id, date, type).
			params.put("type", -2);
			params.put("date", context.getUdid());
			NewsListResultListener resultListener = new NewsListResultListener();
			ActionController.postFile(context, GetAskListByFile.class, params,
					resultListener);
		}
	}

	class NewsListResultListener implements IResultListener {

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();

				}
			}, 100);
			newsList = (ArrayList<Ask>) result.get("news_list_by_file");
			// An empty or missing cached page triggers the web fallback, while a cached page is
			// appended directly.
			if (CheckUtils.isEmptyList(newsList)) {
				getRefresh();
			} else {
				showView();
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFail(int errorCode) {
			getRefresh();
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}
	}

	private void getRefresh() {
		ConnectListResultListener resultListener = new ConnectListResultListener();
		ActionController.postWeb(context, GetAskListByWeb.class, params,
				resultListener);
	}

	class ConnectListResultListener implements IResultListener {

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			// The indicator is stopped at once here, while the file and failure paths stop it
			// after a 100 ms delay.
			mListView.onRefreshComplete();
			newsList = (ArrayList<Ask>) result.get("news_list_by_web");
			saveData(result);
			showView();
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFail(int errorCode) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();

				}
			}, 100);
			// Error code 2000 shows the web error text, and every other code shows the no-data
			// text.
			if (2000 == errorCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}

	}

	private void saveData(Map<String, Object> result) {
		// Tags the web result with the requested page, key and path_dir so the file save stores it
		// as that page.
		result.put("page_num", pageNo);
		result.put("key", context.getKey());
		result.put("path_dir", context.getpDir());
		ActionController.postFile(context, SaveAskListByFile.class, result,
				null);
	}

	/**
	 * Appends the new asks to the list returned by the adapter and sets that list back. An empty
	 * page leaves both the adapter and the page number unchanged.
	 */
	private void showView() {
		if (!CheckUtils.isEmptyList(newsList)) {
			List<Ask> tempList = adapter.getAskList();
			tempList.addAll(newsList);
			adapter.setAskList(tempList);
			adapter.notifyDataSetChanged();
			context.setPageNo(pageNo);
		}

	}

}
