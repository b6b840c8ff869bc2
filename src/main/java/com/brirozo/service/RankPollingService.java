package com.brirozo.service;

import android.content.Intent;

import com.brirozo.entry.CommentData;
import com.brirozo.news.fragment.RankRoomFragment;

/** Polls the live room's most liked messages (live type "3") for RankRoomFragment's receiver. */
public class RankPollingService extends LivePollingBase {

	public static final String ACTION = "com.brirozo.service.RankPollingService";

	@Override
	protected String getPollingAction() {
		return ACTION;
	}

	@Override
	protected Intent poll() {
		CommentData data = load("3");
		return data == null ? null : broadcast(RankRoomFragment.RankReceiver.ACTION, RankRoomFragment.RANKDATA, data);
	}
}
