/*
 * Chat variant of the live fragment: it polls through ChatPollingService and receives results as
 * broadcasts. startLive seeds LiveDataUtils with the adapter's max and since ids, registers
 * ChatReceiver and starts the service. stopLive clears those ids, unregisters the receiver and
 * stops the service; a manual stop also empties the list. Incoming comments go straight into the
 * adapter when the list is at the top, and otherwise are queued in listNew for the base class to
 * merge.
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
import com.brirozo.service.ChatPollingService;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.PollingUtils;

import java.util.ArrayList;

public class ChatRoomFragment extends BaseLiveFragment {

	private ChatReceiver receiver;
	public static final String CHATDATA = "chatData";

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

	}

	@Override
	protected void initView() {
		super.initView();
		receiver = new ChatReceiver();
		// Replaces the base 15-second delay with 20 seconds, which resumeLiveLater reads later.
		seconds = 20;
	}

	@Override
	public void startLive() {
		// When the activity is gone nothing starts and isRunning stays false, so a later
		// resumeLiveLater run will try again.
		if (activity != null && activity.isActivityAlive()) {
			LiveDataUtils.setMaxId(adapter.getMaxId());
			LiveDataUtils.setSinceId(adapter.getSinceId());
			IntentFilter filter = new IntentFilter();
			filter.addAction(ChatReceiver.ACTION);
			activity.registerReceiver(receiver, filter);
			PollingUtils.startPollingService(activity, 0, ChatPollingService.class,
					"");
			isRunning = true;
		}
	}

	@Override
	public void stopLive(boolean isAutomatic) {
		LiveDataUtils.setMaxId("");
		LiveDataUtils.setSinceId("");
		// unregisterReceiver throws when the receiver is not registered, for example on a second
		// stop. The exception is swallowed so the service is still stopped.
		try {
			activity.unregisterReceiver(receiver);
		} catch (Exception e) {

		}
		PollingUtils.stopPollingService(activity, ChatPollingService.class,
				"com.brirozo.service.ChatPollingService");
		isRunning = false;
		// An automatic stop, as from a manual refresh, keeps the rows; any other stop clears the
		// adapter.
		if (isAutomatic) {
			return;
		} else {
			adapter.cleanList();
			adapter.notifyDataSetChanged();
		}
	}

	public class ChatReceiver extends BroadcastReceiver {
		public static final String ACTION = "com.brirozo.CHATRECEIVER";

		@Override
		public void onReceive(Context context, Intent intent) {
			CommentData chatData;
			listView.onRefreshComplete();
			Bundle bundle = intent.getExtras();
			chatData = (CommentData) bundle.getSerializable(CHATDATA);
			if (chatData != null) {
				ArrayList<CommentBlock> list = chatData.getComments();
				if (CheckUtils.isNoEmptyList(list)) {
					// With no list yet, or the list scrolled to the top, comments go straight into
					// the adapter.
					if (adapter.getList() == null || selcetion == 0) {
						adapter.addNewList(list);
					} else {
						// The new batch is put ahead of earlier queued batches. For example,
						// queued [B] plus incoming [C] becomes [C, B].
						ArrayList<CommentBlock> temList = new ArrayList<CommentBlock>();
						temList.addAll(listNew);
						listNew.clear();
						listNew.addAll(list);
						listNew.addAll(temList);
					}
				}
			}
		}

	}

}
