/*
 * Posts the channel request with HttpBot and parses the JSON with NewsGroupResultJsonParser on the
 * worker thread. The Result part sets the more-pages flag and time_response. The NewsGroup list is
 * stored under data only when it is non-empty.
 */
package com.brirozo.action.web;

import com.brirozo.controller.IResultListener;
import com.brirozo.entry.NewsGroupResult;
import com.brirozo.entry.Result;
import com.brirozo.http.HttpBot;
import com.brirozo.manager.parser.json.NewsGroupResultJsonParser;
import com.brirozo.utils.CheckUtils;

import java.util.Map;

/**
 * One page of a news channel. In: time_request, categoryid, categorytype, systype, maxid,
 * sinceid. Out: "data" (ArrayList of NewsGroup), "time_response"; whether more pages follow.
 */
public class GetNewsGroupResultByWeb extends BaseWebAction {

	static final String URL = HOST + "/content/getlist";

	/**
	 * Like the audio channel, this action reports RESULT_FAIL_NETWORK when there is no network.
	 */
	@Override
	protected int getNetworkFailCode() {
		return IResultListener.RESULT_FAIL_NETWORK;
	}

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		Map<String, String> request = strings(params, "time_request", "categoryid", "categorytype", "systype",
				"maxid", "sinceid");
		// Only the listed keys with non-null values are posted. For example, a first page without
		// maxid and sinceid sends just the other four.
		String json = new HttpBot().post(URL, request);
		NewsGroupResult result = (NewsGroupResult) new NewsGroupResultJsonParser().getObject(json);
		// A body the parser can't turn into a NewsGroupResult gives RESULT_FAIL_REQUEST_ERROR;
		// exceptions from post or parsing become SHOW_POST_FAIL in the base class.
		if (result == null) {
			return IResultListener.RESULT_FAIL_REQUEST_ERROR;
		}
		Result r = result.getResult();
		// Paging and the timestamp are kept even when the list then turns out to be empty.
		if (r != null) {
			answer.hasMoreData = r.isHasMoreData();
			params.put("time_response", r.getResponseTimestamp());
		}
		// An empty list still yields a success-type code, RESULT_SUCCESS_EMPTY_DATA, instead of
		// the SHOW_DATA_EMPTY used elsewhere.
		if (CheckUtils.isEmptyList(result.getData())) {
			return IResultListener.RESULT_SUCCESS_EMPTY_DATA;
		}
		params.put("data", result.getData());
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}
}
