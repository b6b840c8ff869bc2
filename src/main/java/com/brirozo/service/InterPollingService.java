package com.brirozo.service;

import android.content.Intent;

import com.brirozo.entry.CommentData;
import com.brirozo.news.fragment.InterviewRoomFragment;

/**
 * Polls an interview room: its chat (live type "7") and its hot messages ("3") in turn, for
 * InterviewRoomFragment's receiver, which tells them apart by "articletype".
 */
public class InterPollingService extends LivePollingBase {

	public static final String ACTION = "com.brirozo.service.InterPollingService";

	private static boolean hotNext;

	@Override
	protected String getPollingAction() {
		return ACTION;
	}

	@Override
	protected Intent poll() {
		String type = hotNext ? "3" : "7";
		hotNext = !hotNext;
		CommentData data = load(type);
		if (data == null) {
			return null;
		}
		Intent intent = broadcast(InterviewRoomFragment.InterviewReceiver.ACTION, InterviewRoomFragment.INTERDATA, data);
		intent.putExtra("articletype", type);
		return intent;
	}
}
