/*
 * Keeps Task objects as one JSON array string under a caller-given key. addTask reads the whole
 * list, appends one task and writes it all back, while getAndClearAllTasks returns the list and
 * then deletes the key. Every public method is synchronized on the class, so these
 * read-modify-write steps cannot interleave, and getTasks relies on its callers holding that lock.
 */
package com.evlelio.sdk.base.task;

import android.content.Context;

import com.evlelio.sdk.base.cache.SprCache;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Keeps the tasks that could not be sent, per module, as a JSON list in the SDK's shared
 * preferences under the given key.
 */
public class TaskManager {

	public static synchronized boolean saveTasks(Context context, ArrayList<Task> tasks, String listKey) {
		JSONArray array = new JSONArray();
		if (tasks != null) {
			for (Task task : tasks) {
				// Null entries are skipped, so a null or all-null list is saved as "[]".
				if (task != null) {
					array.put(Task.jsonWithObject(task));
				}
			}
		}
		return SprCache.saveSprString(context, listKey, array.toString());
	}

	public static synchronized ArrayList<Task> getAndClearAllTasks(Context context, String listKey) {
		ArrayList<Task> tasks = getTasks(context, listKey);
		SprCache.remove(context, listKey);
		return tasks;
	}

	public static synchronized void addTask(Context context, Task task, String listKey) {
		if (task == null) {
			return;
		}
		ArrayList<Task> tasks = getTasks(context, listKey);
		tasks.add(task);
		saveTasks(context, tasks, listKey);
	}

	private static ArrayList<Task> getTasks(Context context, String listKey) {
		ArrayList<Task> tasks = new ArrayList<Task>();
		try {
			// A missing key reads as "[]"; text that is not a JSON array throws here and yields an
			// empty list.
			JSONArray array = new JSONArray(SprCache.getSprString(context, listKey, "[]"));
			for (int i = 0; i < array.length(); i++) {
				Object task = Task.objectWithJson(array.optJSONObject(i), Task.class);
				if (task != null) {
					tasks.add((Task) task);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tasks;
	}
}
