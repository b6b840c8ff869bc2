/*
 * Posts the user's feedback with the device udid through FeedBackManager. Nothing is added to
 * params, so onFinish receives the parameters as given.
 */
package com.brirozo.action.web;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.IResultListener;
import com.brirozo.manager.FeedBackManager;
import com.brirozo.utils.DeviceParameter;

import java.util.Map;

/** Sends the user's feedback. In: content, contact. */
public class PostFeedbakByWeb extends BaseWebAction {

	static final String URL = HOST + "/views/addfeedback";

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		Map<String, String> request = strings(params, ActionConstants.FEEDBACK_CONTENT, ActionConstants.FEEDBACK_CONTACTS);
		// udid is always set from DeviceParameter and replaces any udid the caller might pass.
		request.put("udid", DeviceParameter.getUUID());
		boolean taken = FeedBackManager.getInstance().submitFeedBackMsg(URL, request, "POST");
		// A false answer from the manager becomes SHOW_POST_FAIL; a thrown exception gets the same
		// code from the base class.
		return taken ? IResultListener.RESULT_SUCCESS_NORMAL : ActionConstants.SHOW_POST_FAIL;
	}
}
