/*
 * Keeps a live ranking list fresh by polling. startLive passes the adapter's max and since ids to
 * LiveDataUtils, registers RankReceiver and starts RankPollingService. stopLive clears the ids,
 * unregisters the receiver and stops the service. Each broadcast carries a CommentData under
 * RANKDATA, and its comments go either straight into the adapter or into the pending listNew,
 * depending on selcetion.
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
import com.brirozo.service.RankPollingService;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PollingUtils;

import java.util.ArrayList;

public class RankRoomFragment extends BaseLiveFragment {
	
	public static final String RANKDATA = "rankData";
	private RankReceiver receiver;

	@Override
	protected void initView() {
		super.initView();
		receiver = new RankReceiver();
		seconds = 20;
	}
	
	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	}
	
	@Override
	public void startLive() {
		if (activity == null) {
			return;
		}
		// Nothing is registered or started unless the activity is alive, and in that case
		// isRunning keeps its current value.
		if (activity.isActivityAlive()) {
			LiveDataUtils.setMaxId(adapter.getMaxId());
			LiveDataUtils.setSinceId(adapter.getSinceId());
			IntentFilter filter = new IntentFilter();
			filter.addAction(RankReceiver.ACTION);
			activity.registerReceiver(receiver, filter);
			PollingUtils.startPollingService(activity, 0, RankPollingService.class, "com.brirozo.service.RankPollingService");
			isRunning = true;
		}
	}

	@Override
	public void stopLive(boolean isAutomatic) {
		LiveDataUtils.setMaxId("");
		LiveDataUtils.setSinceId("");
		try {
			// Unregistering a receiver that is not registered throws an exception, for example
			// when stopLive runs without a successful startLive. The exception is ignored.
			activity.unregisterReceiver(receiver);
		} catch(Exception e) {
		}
		PollingUtils.stopPollingService(activity, RankPollingService.class, "com.brirozo.service.RankPollingService");
		isRunning = false;
		// Only a manual stop clears the displayed list; an automatic stop keeps what is shown.
		if (!isAutomatic) {
			adapter.cleanList();
			adapter.notifyDataSetChanged();
		}
	}
	
	public class RankReceiver extends BroadcastReceiver {
		public static final String ACTION = "com.brirozo.RANKRECEIVER";
		
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			listView.onRefreshComplete();
			CommentData rankData = (CommentData) intent.getExtras().getSerializable(RANKDATA);
			if(rankData != null){
				ArrayList<CommentBlock> list = rankData.getComments();
				
				if (CheckUtils.isNoEmptyList(list)) {
					MLog.i("rank adapter.getList()=" + adapter.getList());
					if (adapter.getList() == null || selcetion == 0) {
						MLog.i("rank 1111111 ");
						adapter.addNewList(list);
					} else {
						// list is scrolled away from the top: queue new items ahead of the pending ones
						MLog.i("rank 222222 selcetion=" + selcetion);
						// The old pending items are copied before listNew is cleared, so new items
						// land in front. For example, pending [a, b] with new [c, d] becomes [c,
						// d, a, b].
						ArrayList<CommentBlock> list1 = new ArrayList<CommentBlock>();
						list1.addAll(listNew);
						listNew.clear();
						listNew.addAll(list);
						listNew.addAll(list1);
					}
				}
			}
		}
	}
}
