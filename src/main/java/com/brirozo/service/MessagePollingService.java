/*
 * Polls the server's unread counters on a fixed interval and, when the answer carries MessageData,
 * returns a broadcast with it for MessageDataUtils' receiver.
 */
package com.brirozo.service;

import android.content.Intent;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.MessageData;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.manager.message.MessageDataUtils;

/** Polls the unread counters (red dots) and broadcasts them to MessageDataUtils' receiver. */
public class MessagePollingService extends PollingService {

	public static final String ACTION = "com.brirozo.service.MessagePollingService";

	@Override
	protected String getPollingAction() {
		return ACTION;
	}

	@Override
	protected int getInterval() {
		// This is a fixed 60 seconds, unlike the live services, which read their interval from the
		// global parameters.
		return 60;
	}

	@Override
	protected Intent poll() {
		BaseResult result = new HttpRequestUtils().getMessageData();
		// A null result, or data of any other type, sends no broadcast for this round.
		if (result == null || !(result.getData() instanceof MessageData)) {
			return null;
		}
		Intent intent = new Intent(MessageDataUtils.MessageReceiver.ACTION);
		intent.putExtra(MessageDataUtils.MESSAGEDATA, (MessageData) result.getData());
		return intent;
	}
}
