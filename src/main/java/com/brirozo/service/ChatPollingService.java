package com.brirozo.service;

import android.content.Intent;

import com.brirozo.entry.CommentData;
import com.brirozo.news.fragment.ChatRoomFragment;

/** Polls the chat of the live room (live type "7") for ChatRoomFragment's receiver. */
public class ChatPollingService extends LivePollingBase {

	public static final String ACTION = "com.brirozo.service.ChatPollingService";

	@Override
	protected String getPollingAction() {
		return ACTION;
	}

	@Override
	protected Intent poll() {
		CommentData data = load("7");
		return data == null ? null : broadcast(ChatRoomFragment.ChatReceiver.ACTION, ChatRoomFragment.CHATDATA, data);
	}
}
