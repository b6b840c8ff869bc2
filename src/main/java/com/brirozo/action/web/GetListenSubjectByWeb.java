/*
 * Loads one audio album by GET from the address given in params. Its NewsGroup list goes under
 * data for onFinish. Three outcomes are possible: a missing url or an empty list gives
 * SHOW_DATA_EMPTY, and no answer gives SHOW_POST_FAIL.
 */
package com.brirozo.action.web;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.NewsGroupResult;
import com.brirozo.manager.AudioGroupResultManager;
import com.brirozo.utils.CheckUtils;

import java.util.Map;

/** An audio album. In: "url". Out: "data" (ArrayList of NewsGroup). */
public class GetListenSubjectByWeb extends BaseWebAction {

	/** The last album loaded (AudioGroupResultManager keeps it here). */
	public static NewsGroupResult group;

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		// The full address comes from the caller, not from HOST.
		String url = (String) params.get("url");
		if (CheckUtils.isEmptyStr(url)) {
			return ActionConstants.SHOW_DATA_EMPTY;
		}
		// The request is a GET with no parameter map.
		NewsGroupResult result = AudioGroupResultManager.getInstance().getListenSubjectResultByWeb(url, null, "GET");
		// A null result (no answer) and an empty list are reported with different codes, so the
		// listener can tell a failed request from an empty album.
		if (result == null) {
			return ActionConstants.SHOW_POST_FAIL;
		}
		if (CheckUtils.isEmptyList(result.getData())) {
			return ActionConstants.SHOW_DATA_EMPTY;
		}
		params.put("data", result.getData());
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}
}
