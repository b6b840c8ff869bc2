/*
 * Fetches the dates of past paper issues through HttpRequestUtils and stores the list under
 * paper_history_web. This is the key SavePaperHistoryByFile tries first.
 */
package com.brirozo.action.web;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.PaperHistoryData;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.utils.CheckUtils;

import java.util.Map;

/** The dates of the past paper issues. Out: "paper_history_web" (ArrayList of PaperHistory). */
public class GetPaperHistoryByWeb extends BaseWebAction {

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		PaperHistoryData data = new HttpRequestUtils().getPaperHistory();
		// No answer gives SHOW_POST_FAIL, while an answer with an empty list gives
		// SHOW_DATA_EMPTY, so the listener can tell a failed request from no issues.
		if (data == null) {
			return ActionConstants.SHOW_POST_FAIL;
		}
		if (CheckUtils.isEmptyList(data.getData())) {
			return ActionConstants.SHOW_DATA_EMPTY;
		}
		params.put(ActionConstants.GET_PAPER_HISTORY_BY_WEB, data.getData());
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}
}
