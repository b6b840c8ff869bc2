/*
 * Fetches the ask section's domains by POST through AskManager. When the list is non-empty, it is
 * stored under news_list_by_web for onFinish; otherwise load returns SHOW_DATA_EMPTY.
 */
package com.brirozo.action.web;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.AskDomains;
import com.brirozo.manager.AskManager;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The domains of the ask section. In: type. Out: "news_list_by_web" (ArrayList of AskDomains). */
public class GetDomainsByWeb extends BaseWebAction {

	static final String URL = HOST + "/ask/domains";

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		// Only type is sent, and it is left out when params has no value for it.
		List<AskDomains> list = AskManager.getInstance().getDomainsByWeb(URL, strings(params, "type"), "POST");
		if (CheckUtils.isEmptyList(list)) {
			return ActionConstants.SHOW_DATA_EMPTY;
		}
		// Copying into a new ArrayList makes the stored value an ArrayList whatever List type the
		// manager returns, which matches what the file actions serialize.
		params.put(ActionConstants.GET_NEWS_LIST_BY_WEB, new ArrayList<AskDomains>(list));
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}
}
