/*
 * Reports a task to the server, or keeps it locally for later. With a network, processTask runs on
 * a new thread with the wall parameters plus the task's own parameters. A false result, or no
 * network at all, saves the task through WallTaskManager.
 */
package com.evlelio.sdk.wall.task;

import android.content.Context;

import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.task.TaskProcesser;
import com.evlelio.sdk.tool.device.NetInfo;
import com.evlelio.sdk.wall.data.WallRequest;

/**
* Process Task which to post to server
*/
public class OfferTaskProcesser {
	
	
	/**
	 * 尝试着上报任务,如果失败,则加入到本地保存
	 */
	public static final void tryToProcessTask(final Context context,final Task task){
		if(NetInfo.isNetworkAvailable(context)){
			new Thread(){
				public void run(){
					boolean result= TaskProcesser.processTask(context, task, WallRequest.getWallRequestParams(context).append(task.getTaskParams()).toString());
					if(!result){
					    WallTaskManager.addTask(context, task);
					}
				};
			}.start();
		}else{
			WallTaskManager.addTask(context, task);
		}
	}
	
}
