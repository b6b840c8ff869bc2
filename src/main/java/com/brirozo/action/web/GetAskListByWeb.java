package com.brirozo.action.web;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Ask;
import com.brirozo.manager.AskManager;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page of questions: a forum's (type -3) or the user's own (type -2). In: tag_id, page_num,
 * type, date. Out: "news_list_by_web" (ArrayList of Ask).
 */
public class GetAskListByWeb extends BaseWebAction {

	static final String URL = HOST + "/ask/list";

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		List<Ask> list = AskManager.getInstance().getAskListByWeb(URL,
				strings(params, "tag_id", "page_num", "type", "date"), "POST");
		if (CheckUtils.isEmptyList(list)) {
			return ActionConstants.SHOW_DATA_EMPTY;
		}
		params.put(ActionConstants.GET_NEWS_LIST_BY_WEB, new ArrayList<Ask>(list));
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}
}
