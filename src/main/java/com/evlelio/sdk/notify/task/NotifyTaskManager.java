/*
 * Gives the notify tasks their own stored list by passing one fixed list name to TaskManager for
 * every save, read-and-clear and add. Each method is static synchronized, so calls made through
 * this class never interleave.
 */
package com.evlelio.sdk.notify.task;

import android.content.Context;

import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.task.TaskManager;

import java.util.ArrayList;

public class NotifyTaskManager {

	public final static String TaskList = "notifysdktasklist";

	public final static synchronized boolean saveTasks(Context context, ArrayList<Task> tasks) {
		return TaskManager.saveTasks(context, tasks, TaskList);
	}

	public final static synchronized ArrayList<Task> getAndClearAllTasks(Context context) {
		return TaskManager.getAndClearAllTasks(context, TaskList);
	}

	public final static synchronized void addTask(Context context, Task task) {
		TaskManager.addTask(context, task, TaskList);
	}
}
