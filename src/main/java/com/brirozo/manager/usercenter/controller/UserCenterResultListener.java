package com.brirozo.manager.usercenter.controller;

import com.brirozo.manager.usercenter.entry.UserCenterResult;

/** Hears a user-center request: its start, its answer by type, or its failure code. */
public interface UserCenterResultListener {
	void onRequestStart(String msg);

	void onRequestFinish(int type, UserCenterResult result);

	void onRequestFail(int type, int code);
}
