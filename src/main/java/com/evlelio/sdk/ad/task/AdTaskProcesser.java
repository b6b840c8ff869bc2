/*
 * Sends a task right away on a new background thread when the network is available, using
 * AdRequest's base parameters with the task's own parameters appended. If sending fails, or there
 * is no network, the task is queued through AdTaskManager.addTask for a later attempt.
 */
package com.evlelio.sdk.ad.task;

import android.content.Context;

import com.evlelio.sdk.ad.data.AdRequest;
import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.task.TaskProcesser;
import com.evlelio.sdk.tool.device.NetInfo;

public class AdTaskProcesser {

	public static final void tryToProcessTask(final Context context,
			final Task task) {

		if (NetInfo.isNetworkAvailable(context)) {
			new Thread() {
				public void run() {
					boolean success = TaskProcesser.processTask(context, task,
							AdRequest.getAdRequestParams(context).append(task.getTaskParams()).toString());
					if (!success) {
						AdTaskManager.addTask(context, task);
					}
				}
			}.start();
		} else {
			AdTaskManager.addTask(context, task);
		}

	}

}
