/*
 * Base for user-center actions that need the network. executePrivate calls the subclass's
 * onExecute only when UserCenterUtils reports a connection. Otherwise it reports failure code 2000
 * with type 0.
 */
package com.brirozo.manager.usercenter.web;

import android.content.Context;

import com.brirozo.manager.usercenter.Utils.UserCenterUtils;
import com.brirozo.manager.usercenter.controller.UserCenterBaseAction;
import com.brirozo.manager.usercenter.controller.UserCenterResultListener;

import java.util.Map;

public abstract class UserCenterBaseWebAction extends UserCenterBaseAction{

	@Override
	public void executePrivate(Context context,Map<String, Object> params,
			UserCenterResultListener resultListener) {

		try {
			if (UserCenterUtils.isNetworkConnected()) {
				onExecute(context,params, resultListener);
			} else {
				resultListener.onRequestFail(0, 2000);
			}
		} catch (Exception e) {
			// Any exception from onExecute, such as a ClassCastException from a map value, is only
			// printed, so the listener gets no callback for it.
			e.printStackTrace();
		}
	}

}
