/*
 * Fetches the recommendation page through SystemManager by POST and stores the Recommend under
 * news_list_by_web for onFinish.
 */
package com.brirozo.action.web;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Recommend;
import com.brirozo.manager.SystemManager;

import java.util.Map;

/** The recommendation page. In: flag. Out: "news_list_by_web" (Recommend). */
public class GetRecommendByWeb extends BaseWebAction {

	static final String URL = HOST + "/views/recommend";

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		// Only flag is taken from params, and it is sent only when non-null.
		Recommend recommend = SystemManager.getInstance().getRecommendByWeb(URL, strings(params, "flag"), "POST");
		// Only a null Recommend counts as empty; its contents are not checked, unlike in the
		// hot-app action.
		if (recommend == null) {
			return ActionConstants.SHOW_DATA_EMPTY;
		}
		params.put(ActionConstants.GET_NEWS_LIST_BY_WEB, recommend);
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}
}
