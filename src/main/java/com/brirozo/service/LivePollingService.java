/*
 * Each poll loads the current room's messages of live type "1" through the helpers of
 * LivePollingBase and, when there is an answer, returns one broadcast for LiveRoomFragment's
 * receiver with the data and a result flag.
 */
package com.brirozo.service;

import android.content.Intent;

import com.brirozo.entry.CommentData;
import com.brirozo.news.fragment.LiveRoomFragment;

/** Polls the host's live messages (live type "1") for LiveRoomFragment's receiver (liveresult 0: data). */
public class LivePollingService extends LivePollingBase {

	public static final String ACTION = "com.brirozo.service.LivePollingService";

	@Override
	protected String getPollingAction() {
		return ACTION;
	}

	@Override
	protected Intent poll() {
		CommentData data = load("1");
		// No room or no answer gives null, so nothing is broadcast, while PollingService still
		// schedules the next start.
		if (data == null) {
			return null;
		}
		Intent intent = broadcast(LiveRoomFragment.LiveReceiver.ACTION, LiveRoomFragment.LIVEDATA, data);
		intent.putExtra(LiveRoomFragment.LIVERESULT, 0);
		return intent;
	}
}
