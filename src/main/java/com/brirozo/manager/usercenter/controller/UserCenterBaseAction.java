/*
 * Base for one user-center request that is given a context, a parameter map and a listener.
 * Callers use execute, which passes all three unchanged to executePrivate. A subclass's
 * executePrivate chooses whether to go on to onExecute, so the request's real work belongs in
 * onExecute.
 */
package com.brirozo.manager.usercenter.controller;

import android.content.Context;

import java.util.Map;

/** A user-center request: execute runs executePrivate, which decides whether onExecute runs. */
public abstract class UserCenterBaseAction {

	public void execute(Context context, Map<String, Object> params, UserCenterResultListener resultListener) {
		executePrivate(context, params, resultListener);
	}

	public abstract void executePrivate(Context context, Map<String, Object> params,
			UserCenterResultListener resultListener);

	public abstract void onExecute(Context context, Map<String, Object> params,
			UserCenterResultListener resultListener);
}
