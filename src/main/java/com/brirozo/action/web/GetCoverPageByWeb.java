/*
 * Asks HttpRequestUtils for the cover page and, when it holds data, puts that data under
 * detail_by_web for onFinish.
 */
package com.brirozo.action.web;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.BaseResult;
import com.brirozo.http.HttpRequestUtils;

import java.util.Map;

/** The cover (start screen) picture. Out: "detail_by_web" (Cover). */
public class GetCoverPageByWeb extends BaseWebAction {

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		BaseResult result = new HttpRequestUtils().getCoverPage();
		// A missing answer and an answer without data both give SHOW_DATA_EMPTY, so no separate
		// request-failure code is reported here.
		if (result == null || result.getData() == null) {
			return ActionConstants.SHOW_DATA_EMPTY;
		}
		params.put(ActionConstants.GET_NEWS_DETAIL_BY_WEB, result.getData());
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}
}
