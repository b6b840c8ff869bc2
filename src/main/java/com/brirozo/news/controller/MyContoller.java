/*
 * Asks the news-group service for entries of systype "activity" and shows or hides the activity
 * entry in MyActivity based on the short title of the first item in the first group. The
 * controller also acts as the pre-click listener passed to the entry's click listener, so every
 * click on the entry logs a statistic.
 */
package com.brirozo.news.controller;

import android.view.View;

import com.brirozo.action.web.GetNewsGroupResultByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.news.ui.MyActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.StatisticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyContoller implements OnPreClickListener {

	private MyActivity context;

	public MyContoller(MyActivity context) {
		this.context = context;
	}

	public void getActStatus() {
		// Every filter except systype is sent as an empty string, so only systype selects the
		// content.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("categoryid", "");
		params.put("categorytype", "");
		params.put("systype", "activity");
		params.put("time_request", "");
		params.put("maxid", "");
		params.put("sinceid", "");
		ActResultListener resultListener = new ActResultListener();
		ActionController.postWeb(context, GetNewsGroupResultByWeb.class, params,
				resultListener);
	}

	class ActResultListener implements IResultListener {

		@Override
		@SuppressWarnings("unchecked")
		public void onFinish(Map<String, Object> result) {

			String s = (String) result.get("categoryid");
			ArrayList<NewsGroup> newsList = (ArrayList<NewsGroup>) result
					.get("data");
			// The entry becomes visible only when the list is non-empty and the first item has a
			// non-empty short title. It is hidden on an empty list, an empty title or a failure.
			if (CheckUtils.isNoEmptyList(newsList)) {
				GroupData data = newsList.get(0).getGroup_data().get(0);

				String title = data.getShort_title();
				if (CheckUtils.isNoEmptyStr(title)) {
					context.getmActLyout().setVisibility(View.VISIBLE);
					context.getmActTitle().setText(title);
					// Passing this controller as the pre-click listener makes onPreClick log
					// MY_ACTIVITY_BTN before the item click is handled.
					context.getmActLyout().setOnClickListener(
							new NewsListItemClickListener(context, data,
									MyContoller.this));
				} else {
					context.getmActLyout().setVisibility(View.GONE);
				}
			} else {
				context.getmActLyout().setVisibility(View.GONE);
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFail(int errorCode) {
			context.getmActLyout().setVisibility(View.GONE);
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}
	}

	@Override
	public void onPreClick(View v) {
		StatisticUtils.setClickDb("MY_ACTIVITY_BTN");
	}

}
