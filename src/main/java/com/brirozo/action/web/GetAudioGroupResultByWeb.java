/*
 * Requests the listen channel on a worker thread through AudioGroupResultManager. load returns a
 * code that the base class turns into onFinish or onFail. It also records whether more pages
 * follow and the server's response timestamp.
 */
package com.brirozo.action.web;

import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Result;
import com.brirozo.entry.TopicResult;
import com.brirozo.manager.AudioGroupResultManager;

import java.util.Map;

/**
 * The listen channel. In: the news channel's parameters. Out: "data" (TopicObject),
 * "time_response"; whether more pages follow.
 */
public class GetAudioGroupResultByWeb extends BaseWebAction {

	static final String URL = HOST + "/content/getaudiolist";

	/**
	 * Without a network this action reports RESULT_FAIL_NETWORK rather than the base class's
	 * SHOW_NETWORK_ERROR.
	 */
	@Override
	protected int getNetworkFailCode() {
		return IResultListener.RESULT_FAIL_NETWORK;
	}

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		// Only those keys that are non-null in params are sent, each as its String.valueOf form.
		Map<String, String> request = strings(params, "time_request", "categoryid", "categorytype", "systype",
				"maxid", "sinceid");
		TopicResult result = AudioGroupResultManager.getInstance().getAudioGroupResultByWeb(URL, request, "POST");
		if (result == null) {
			return IResultListener.RESULT_FAIL_REQUEST_ERROR;
		}
		// Paging and time_response are recorded before the data check, so they are set even when
		// the answer carries no data.
		Result r = result.getResult();
		if (r != null) {
			answer.hasMoreData = r.isHasMoreData();
			params.put("time_response", r.getResponseTimestamp());
		}
		// A parsed answer without data gives RESULT_SUCCESS_EMPTY_DATA; a missing answer gives
		// RESULT_FAIL_REQUEST_ERROR.
		if (result.getData() == null) {
			return IResultListener.RESULT_SUCCESS_EMPTY_DATA;
		}
		params.put("data", result.getData());
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}
}
