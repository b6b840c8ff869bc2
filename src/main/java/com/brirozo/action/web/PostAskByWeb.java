/*
 * Submits a question by POST, either as a multipart upload through HttpBot when a picture file is
 * given, or through AskManager otherwise. The server's message map goes under detail_by_web. Any
 * non-null map is a success here, so the caller must read its code to learn whether the question
 * was taken.
 */
package com.brirozo.action.web;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.IResultListener;
import com.brirozo.http.HttpBot;
import com.brirozo.manager.AskManager;
import com.brirozo.manager.parser.json.AskResultJsonParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a question, with its picture when there is one ("attachment"). Out: "detail_by_web", the
 * server's message map ("code" "1" when taken, else "err").
 */
public class PostAskByWeb extends BaseWebAction {

	static final String URL = HOST + "/ask/submit";

	@SuppressWarnings("unchecked")
	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		// Only the listed fields with non-null values are sent, each as a string.
		Map<String, String> request = strings(params, "governmentId", "domainId", "typeId", "title",
				"questionContent", "userId", "userName", "userPhone", "userIP", "udid");
		Object attachment = params.get("attachment");
		Map<String, String> message;
		// The picture is used only when attachment is a File; any other value, a path string
		// included, takes the plain POST path.
		if (attachment instanceof File) {
			Map<String, File> files = new HashMap<String, File>();
			files.put("attachment", (File) attachment);
			// The file goes under the form field attachment, and the JSON reply is parsed with
			// AskResultJsonParser.
			String json = new HttpBot().postFile(URL, request, files);
			message = (Map<String, String>) new AskResultJsonParser().getObject(json);
		} else {
			message = AskManager.getInstance().submitAskMsg(URL, request, "POST");
		}
		// A null message from either path becomes SHOW_POST_FAIL.
		if (message == null) {
			return ActionConstants.SHOW_POST_FAIL;
		}
		params.put(ActionConstants.GET_NEWS_DETAIL_BY_WEB, message);
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}
}
