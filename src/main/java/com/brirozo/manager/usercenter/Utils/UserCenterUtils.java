package com.brirozo.manager.usercenter.Utils;

import com.brirozo.utils.CommonUtils;

/** Network state for the user-center requests. */
public class UserCenterUtils {

	public static boolean isNetworkConnected() {
		return CommonUtils.isNetworkConnected();
	}
}
