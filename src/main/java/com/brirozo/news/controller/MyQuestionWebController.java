/*
 * Refreshes the first page of asks from the web. On a non-empty result it caches the page to file,
 * stores the save time in preferences under the key and replaces the adapter contents. The
 * activity's refresh flag is cleared in onStart and set back to true on finish or failure, so it
 * reads false while a request is in progress.
 */
package com.brirozo.news.controller;

import android.os.Handler;
import android.widget.Toast;

import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.action.file.SaveAskListByFile;
import com.brirozo.action.web.GetAskListByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Ask;
import com.brirozo.news.R;
import com.brirozo.news.adapter.AskProgressAdapter;
import com.brirozo.news.ui.MyQuestionsActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyQuestionWebController {

	private MyQuestionsActivity context;
	private PullToRefreshListView mListView;
	private AskProgressAdapter adapter;
	private ArrayList<Ask> newsList;

	public MyQuestionWebController(MyQuestionsActivity context) {
		this.context = context;
		adapter = context.getAdapter();
		mListView = context.getmListView();
	}

	public void getData() {
		// The page is reset to 1 before it is read, so the request and saveData both use page 1.
		context.setPageNo(1);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tag_id", context.getUserId_2());
		params.put("date", context.getUdid());
		params.put("page_num", context.getPageNo());
		params.put("type", -2);
		ConnectListResultListener resultListener = new ConnectListResultListener();
		ActionController.postWeb(context, GetAskListByWeb.class, params,
				resultListener);
	}

	class ConnectListResultListener implements IResultListener {

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			mListView.onRefreshComplete();
			context.setRefreshFlag(true);
			newsList = (ArrayList<Ask>) result.get("news_list_by_web");
			// An empty result leaves the shown list and the cache untouched, but the footer is
			// still updated.
			if (CheckUtils.isNoEmptyList(newsList)) {
				saveData(result);
				showView();
			}
			context.setFooter(adapter.getAskList());
		}

		@Override
		public void onStart() {
			if (context.isRefreshFlag()) {
				context.setRefreshFlag(false);
			}
		}

		@Override
		public void onFail(int errorCode) {
			context.setRefreshFlag(true);
			// The indicator is stopped after 100 ms. Only error code 2000 shows a toast, and other
			// failures pass silently.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();

				}
			}, 100);
			if (2000 == errorCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}
	}

	private void saveData(Map<String, Object> result) {
		result.put("key", context.getKey());
		result.put("path_dir", context.getpDir());
		result.put("page_num", context.getPageNo());
		ActionController.postFile(context, SaveAskListByFile.class, result,
				null);
		// This time value under the key is what MyQuestionFileController resets to 0 when its
		// cache read is empty or fails.
		PreferenceUtils.saveLongPreference(context.getKey(),
				System.currentTimeMillis(), context);
	}

	private void showView() {
		if (!CheckUtils.isEmptyList(newsList)) {
			adapter.setAskList(newsList);
			adapter.notifyDataSetChanged();
		}

	}
}
