/*
 * Stores wall tasks locally by passing every call to TaskManager under the fixed list key
 * TaskList. The methods are static synchronized, so saves, adds and get-and-clear calls made
 * through this class run one at a time, including adds from OfferTaskProcesser's background
 * thread.
 */
package com.evlelio.sdk.wall.task;

import android.content.Context;

import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.task.TaskManager;

import java.util.ArrayList;

/**
* wall offer 任务的本地保存管理单元
*/
public class WallTaskManager {

	
	public static final String TaskList="wallsdktasklist";
	
	
	
	/**
	 * 批量的保存任务列表到本地
	 */
	public static final synchronized boolean saveTasks(Context context,ArrayList<Task> tasks){
		return TaskManager.saveTasks(context, tasks, TaskList);
	}
	
	
	
	
	
	/**
	 * 获取本地所有保存的任务列表
	 */
	public static final synchronized ArrayList<Task> getAndClearAllTasks(Context context){
		return TaskManager.getAndClearAllTasks(context, TaskList);
	}
	
	
	
	
	/**
	 * 将指定的单个任务加入到任务列表中
	 */
	public synchronized static final void addTask(Context context,Task task){
        TaskManager.addTask(context, task, TaskList);
    }
}
