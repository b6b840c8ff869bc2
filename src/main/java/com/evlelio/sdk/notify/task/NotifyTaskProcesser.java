package com.evlelio.sdk.notify.task;

import android.content.Context;

import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.task.TaskProcesser;
import com.evlelio.sdk.notify.data.NotifyRequest;
import com.evlelio.sdk.tool.device.NetInfo;

public class NotifyTaskProcesser {

	/**
	 * When the network is up, sends the task on a new thread, with the notify request params
	 * followed by the task's own params. When the send fails or there is no network, it saves the
	 * task through NotifyTaskManager for a later attempt.
	 */
	public final static void tryToProcessTask(final Context context, final Task task) {
		if (NetInfo.isNetworkAvailable(context)) {
			new Thread() {

				@Override
				public void run() {
					boolean result = TaskProcesser.processTask(context, task,
							NotifyRequest.getNotifyRequestParams(context).append(task.getTaskParams()).toString());
					if (!result) {
						NotifyTaskManager.addTask(context, task);
					}
				}
			}.start();
		} else {
			NotifyTaskManager.addTask(context, task);
		}
	}

}
