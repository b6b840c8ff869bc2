/*
 * Ties a task's callbacks to an Activity, which counts as alive only while it is still referenced,
 * has a window, is not finishing and, on API 17 and up, is not destroyed.
 */
package com.dordevel.ffadsdk.Common.task;

import android.app.Activity;
import android.os.Build;

import com.dordevel.ffadsdk.Common.task.lib.TaskCallBack;

public abstract class ActivityTask<R> extends OwerTask<Activity, R> {

	@Override
	protected boolean isOwerAlive() {
		Activity activity = getOwer();
		if (activity == null || activity.getWindow() == null ||  activity.isFinishing()) {
			return false;
		}
		// isDestroyed exists only from API 17, so older devices rely on the checks above.
		if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
			return false;
		}
		return true;
	}

	public ActivityTask(Activity $activity) {
		super($activity);
	}

	public ActivityTask(Activity $activity, TaskCallBack<R> taskCallback) {
		super($activity);
		setCallBack(taskCallback);
	}




}
