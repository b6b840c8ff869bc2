/*
 * Fetches the hot apps through SystemManager and stores the Recommend under get_recommend_by_web
 * when it carries a hot app entry.
 */
package com.brirozo.action.web;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Recommend;
import com.brirozo.manager.SystemManager;

import java.util.HashMap;
import java.util.Map;

/** The hot apps. Out: "get_recommend_by_web" (Recommend). */
public class GetHotRecommendByWeb extends BaseWebAction {

	static final String URL = HOST + "/views/hotapp";

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		// No request parameters are sent: the map is new and empty, and params is not read.
		Recommend recommend = SystemManager.getInstance().getHotRecommendByWeb(URL, new HashMap<String, String>());
		// A Recommend whose getHotApp is null counts as empty, just like a missing answer.
		if (recommend == null || recommend.getHotApp() == null) {
			return ActionConstants.SHOW_DATA_EMPTY;
		}
		params.put(ActionConstants.GET_RECOMMEND_BY_WEB, recommend);
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}
}
