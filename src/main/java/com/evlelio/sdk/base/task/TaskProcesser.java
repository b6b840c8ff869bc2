package com.evlelio.sdk.base.task;

import android.content.Context;

import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.tool.net.HttpUtil;

/**
 * Sends one task. Runs on the caller's thread, which must not be the main thread.
 */
public class TaskProcesser {

	/** True when the report reached its server; a task without a usable url counts as done. */
	public static boolean processTask(Context context, Task task, String params) {
		if (task == null || !"2".equals(task.type) || !Util.isStringBeHttpUrl(task.url)) {
			return true;
		}
		String answer = HttpUtil.getPostString(context, task.url, params);
		if (answer == null) {
			task.tries++;
			return false;
		}
		return true;
	}
}
