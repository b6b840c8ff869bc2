/*
 * Fetches by POST, through AskManager, the forums that questions can be addressed to. A non-empty
 * result is stored as an ArrayList under news_list_by_web; an empty one makes load return
 * SHOW_DATA_EMPTY.
 */
package com.brirozo.action.web;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.AskGovernment;
import com.brirozo.manager.AskManager;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The forums (governments) questions are asked to. In: type ("true" local), tag_id. Out:
 * "news_list_by_web" (ArrayList of AskGovernment).
 */
public class GetForumByWeb extends BaseWebAction {

	static final String URL = HOST + "/ask/forum";

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		// type and tag_id are sent only when present in params; a missing one is simply left out
		// of the request.
		List<AskGovernment> list = AskManager.getInstance().getForumByWeb(URL, strings(params, "type", "tag_id"), "POST");
		if (CheckUtils.isEmptyList(list)) {
			return ActionConstants.SHOW_DATA_EMPTY;
		}
		// The list is copied into a new ArrayList, so the stored value is an ArrayList whatever
		// List the manager built.
		params.put(ActionConstants.GET_NEWS_LIST_BY_WEB, new ArrayList<AskGovernment>(list));
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}
}
