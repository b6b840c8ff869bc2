/*
 * Notify variant of the APK install service task: it sends its stat tasks to NotifyTaskProcesser,
 * and equals only another ServiceTaskNotifyApkInstall that the base comparison also matches.
 */
package com.evlelio.sdk.notify.view;

import com.evlelio.sdk.base.sys.BaseServiceTask;
import com.evlelio.sdk.base.sys.BaseServiceTaskApkInstall;
import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.notify.task.NotifyTaskProcesser;

public class ServiceTaskNotifyApkInstall extends BaseServiceTaskApkInstall{

	@Override
	protected void sendTask(Task task) {
		NotifyTaskProcesser.tryToProcessTask(context, task);
	}

	@Override
	public boolean equalsTask(BaseServiceTask task) {
		if(task == null || !(task instanceof ServiceTaskNotifyApkInstall)){
			return false;
		}
		return super.equalsTask(task);
	}
	
}
