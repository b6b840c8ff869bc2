/*
 * Install task run inside BaseService that sends the tasks it builds through AdTaskProcesser.
 */
package com.evlelio.sdk.ad.click;

import com.evlelio.sdk.ad.task.AdTaskProcesser;
import com.evlelio.sdk.base.sys.BaseServiceTask;
import com.evlelio.sdk.base.sys.BaseServiceTaskApkInstall;
import com.evlelio.sdk.base.task.Task;

/**
 * 广告apk安装的服务任务,通过广告任务处理器发送任务
 */
public class ServiceTaskAdApkInstall extends BaseServiceTaskApkInstall {
	@Override
	protected void sendTask(Task task) {
		AdTaskProcesser.tryToProcessTask(context, task);
	}

	@Override
	public boolean equalsTask(BaseServiceTask task) {
		// Only another ServiceTaskAdApkInstall can match; the base comparison then decides.
		if (task != null && task instanceof ServiceTaskAdApkInstall) {
			return super.equalsTask(task);
		} else {
			return false;
		}
	}
}
