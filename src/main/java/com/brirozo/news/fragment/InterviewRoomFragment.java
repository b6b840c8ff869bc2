/*
 * Runs a live interview room by starting a polling service and receiving its results as
 * broadcasts. startLive copies the adapter's max and since ids into LiveDataUtils, registers
 * InterviewReceiver and starts InterPollingService. stopLive clears those ids, unregisters and
 * stops the service. Each broadcast replaces either the chat list or the hot list in the adapter,
 * and a chat update also stores its first comment's id as the since id.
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
import com.brirozo.service.InterPollingService;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.PollingUtils;

import java.util.ArrayList;

public class InterviewRoomFragment extends BaseInterviewFragment {

	public static final String INTERDATA = "interData";
	private InterviewReceiver receiver;

	@Override
	protected void initView() {
		super.initView();
		receiver = new InterviewReceiver();
	}

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	}

	@Override
	public void startLive() {
		// With the activity gone nothing starts, and isRunning keeps its previous value.
		if (activity != null && activity.isActivityAlive()) {
			
			LiveDataUtils.setMaxId(adapter.getMaxId());
			LiveDataUtils.setSinceId(adapter.getSinceId());

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(InterviewReceiver.ACTION);
			activity.registerReceiver(receiver, intentFilter);

			PollingUtils.startPollingService(activity, 0, InterPollingService.class,
					"com.brirozo.service.InterPollingService");
			isRunning = true;
		}
	}

	@Override
	public void stopLive(boolean isAutomatic) {
		LiveDataUtils.setMaxId("");
		LiveDataUtils.setSinceId("");
		// Unregistering a receiver that is not registered throws; ignoring that lets stopLive run
		// twice or before startLive.
		try {
			activity.unregisterReceiver(receiver);
		} catch (Exception ex) {
			
		}
		PollingUtils.stopPollingService(activity, InterPollingService.class, "com.brirozo.service.InterPollingService");
		isRunning = false;
		// A manual stop also empties both lists, while an automatic stop keeps what is on screen.
		if (!isAutomatic) {
			hotList = new ArrayList<CommentBlock>();
			chatList = new ArrayList<CommentBlock>();
			adapter.setHotList(hotList);
			adapter.setChatList(chatList);
		}
	}

	public class InterviewReceiver extends BroadcastReceiver {

		public static final String ACTION = "com.brirozo.INTERRECEIVER";

		@Override
		public void onReceive(Context context, Intent intent) {
			listView.onRefreshComplete();
			Bundle bundle = intent.getExtras();
			CommentData liveData = (CommentData) bundle.getSerializable(INTERDATA);
			String flag = bundle.getString("articletype");
			if (liveData != null) {
				synchronized (InterviewRoomFragment.class) {
					ArrayList<CommentBlock> list = liveData.getComments();
					if(CheckUtils.isNoEmptyList(list)){
						CommentBlock block = list.get(0);
						if(block!=null){
							// For chat replies the first comment's id is stored as the since id in
							// LiveDataUtils.
							if("7".equals(flag)){//7为聊天
								String sinceId = block.getComment_id();							
								LiveDataUtils.setSinceId(sinceId);
							}
						}
					}
					if("7".equals(flag)){
						
						// Empty lists are ignored, so a reply with no comments never clears what
						// is shown; any other articletype, including a missing one, goes to the
						// hot list.
						if (CheckUtils.isNoEmptyList(list)) {
							adapter.setChatList(list);
						} 
						
					}else{
						if (CheckUtils.isNoEmptyList(list)) {
							adapter.setHotList(list);
						}
					}
				}

			}
		}

	}
}
