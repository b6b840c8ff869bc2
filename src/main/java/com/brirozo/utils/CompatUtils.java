/*
 * executeOnExecutor with THREAD_POOL_EXECUTOR bypasses AsyncTask's default serial queue; a task
 * still runs only once.
 */
package com.brirozo.utils;

import android.os.AsyncTask;

/** Runs AsyncTasks in parallel. */
public class CompatUtils {

	@SafeVarargs
	public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, P... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
