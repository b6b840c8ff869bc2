/*
 * Passes task saving, read-and-clear and adding to TaskManager under the fixed list name
 * adsdktasklist, so ad tasks live in their own list. The methods are synchronized on this class,
 * so calls made through it never interleave.
 */
package com.evlelio.sdk.ad.task;

import android.content.Context;

import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.task.TaskManager;

import java.util.ArrayList;

public class AdTaskManager {

	public static final String TaskList = "adsdktasklist";

	public static final synchronized boolean saveTasks(final Context context,
			final ArrayList<Task> tasks) {
		return TaskManager.saveTasks(context, tasks, TaskList);
	}

	public static final synchronized ArrayList<Task> getAndClearAllTasks(
			final Context context) {
		return TaskManager.getAndClearAllTasks(context, TaskList);
	}

	public static final synchronized void addTask(final Context context,
			final Task task) {
		TaskManager.addTask(context, task, TaskList);
	}

}
