/*
 * Runs a live room feed through LivePollingService and the LiveReceiver broadcasts it sends.
 * startLive hands the adapter's max and since ids to LiveDataUtils, registers the receiver and
 * starts polling. stopLive resets the ids, unregisters and stops polling, and on a manual stop
 * clears the adapter. Each broadcast carries a result code: 0 brings new comments and 1 clears the
 * adapter's top list.
 */
package com.brirozo.news.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brirozo.entry.CommentBlock;
import com.brirozo.entry.CommentData;
import com.brirozo.manager.live.LiveDataUtils;
import com.brirozo.service.LivePollingService;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.PollingUtils;

import java.util.ArrayList;

public class LiveRoomFragment extends BaseLiveFragment {

	public static final String LIVEDATA = "liveData";
	public static final String LIVERESULT = "liveresult";
	private LiveReceiver receiver;

	@Override
	protected void initView() {
		super.initView();
		receiver = new LiveReceiver();
	}

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	}

	@Override
	public void startLive() {
		if (activity != null && activity.isActivityAlive()) {
			LiveDataUtils.setMaxId(adapter.getMaxId());
			LiveDataUtils.setSinceId(adapter.getSinceId());

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(LiveReceiver.ACTION);
			// Registration errors are ignored, so polling still starts and isRunning is still set.
			try{
				activity.registerReceiver(receiver, intentFilter);
			}catch(Exception ex){
				
			}

			PollingUtils.startPollingService(activity, 0, LivePollingService.class,
					"com.brirozo.service.LivePollingService");
			isRunning = true;

		}
	}

	@Override
	public void stopLive(boolean isAutomatic) {
		LiveDataUtils.setMaxId("");
		LiveDataUtils.setSinceId("");
		try {
			activity.unregisterReceiver(receiver);
		} catch (Exception ex) {
			
		}
		PollingUtils.stopPollingService(activity, LivePollingService.class, "com.brirozo.service.LivePollingService");
		isRunning = false;
		// An automatic stop leaves the shown comments in place.
		if (!isAutomatic){
			adapter.cleanList();
			adapter.notifyDataSetChanged();
		}
	}

	public class LiveReceiver extends BroadcastReceiver {

		public static final String ACTION = "com.brirozo.LIVERECEIVER";

		@Override
		public void onReceive(Context context, Intent intent) {
			listView.onRefreshComplete();
			Bundle bundle = intent.getExtras();
			CommentData liveData = (CommentData) bundle.getSerializable(LIVEDATA);
			// A missing result extra reads as 0 and is handled as new data.
			int result = bundle.getInt(LIVERESULT);
			if (result == 0) {
				if (liveData != null) {
					ArrayList<CommentBlock> list = liveData.getComments();
					if (CheckUtils.isNoEmptyList(list)) {
						if (adapter.getList() != null && selcetion != 0) {
							// 列表不在顶部时，新数据先放到listNew最前面
							ArrayList<CommentBlock> list1 = new ArrayList<CommentBlock>();
							// Puts the new batch ahead of earlier buffered ones: listNew [c, d]
							// with new [a, b] becomes [a, b, c, d].
							list1.addAll(listNew);
							listNew.clear();
							listNew.addAll(list);
							listNew.addAll(list1);

						} else {
							// At the top, or before the adapter has a list, new comments go
							// straight to the adapter.
							adapter.addNewList(list);
						}

					}
				}
			} else if (result == 1) {
				adapter.cleanTopList();
			}

		}

	}
}
