package com.brirozo.action.web;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.SearchResult;
import com.brirozo.manager.SystemManager;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Searches the news (or the audio, listen "1"). In: key_word, last_index, listen. Out: "data"
 * (ArrayList of GroupData), with "last_index" as asked (empty for a first page); whether more
 * pages follow.
 */
public class GetSearchNewsByWeb extends BaseWebAction {

	static final String URL = HOST + "/search/info";

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		SearchResult result = SystemManager.getInstance().getSearchNewsByWeb(URL,
				strings(params, ActionConstants.KEY_WORD, ActionConstants.LAST_INDEX, ActionConstants.LISTEN), "POST");
		if (result == null) {
			return ActionConstants.SHOW_POST_FAIL;
		}
		ArrayList<GroupData> data = result.getData();
		if (result.getResult() != null) {
			answer.hasMoreData = result.getResult().isHasMoreData();
		}
		if (CheckUtils.isEmptyList(data)) {
			return ActionConstants.SHOW_DATA_EMPTY;
		}
		params.put("data", data);
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}
}
