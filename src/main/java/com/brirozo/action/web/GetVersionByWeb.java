/*
 * Asks the server for the newest app version by POST, sending this build's version name and the
 * platform, and stores the Version under news_list_by_web for onFinish.
 */
package com.brirozo.action.web;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Version;
import com.brirozo.manager.SystemManager;
import com.brirozo.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/** The newest version of the app. Out: "news_list_by_web" (Version). */
public class GetVersionByWeb extends BaseWebAction {

	static final String URL = HOST + "/views/version";

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		// The request ignores params: it is built only from the current version name and the fixed
		// platform string android.
		Map<String, String> request = new HashMap<String, String>();
		request.put("version", CommonUtils.getCurrentVersionName());
		request.put("platform", "android");
		Version version = SystemManager.getInstance().getVersionByWeb(URL, request, "POST");
		// A null Version, whether the server sent nothing or the answer could not be read, gives
		// SHOW_DATA_EMPTY.
		if (version == null) {
			return ActionConstants.SHOW_DATA_EMPTY;
		}
		params.put(ActionConstants.GET_NEWS_LIST_BY_WEB, version);
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}
}
