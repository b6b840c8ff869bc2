/*
 * Base for the file-backed actions: it runs the subclass's onExecute and discards any exception
 * that escapes, without notifying the listener from here.
 */
package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.BaseAction;
import com.brirozo.controller.IResultListener;

import java.util.Map;

public abstract class BaseFileAction extends BaseAction {

	@Override
	public void executePrivate(Context context,
			Map<String, Object> parameters, IResultListener resultListener) {

		try {
			onExecute(context, parameters, resultListener);
		} catch(Exception e) {

		}
	}


}
