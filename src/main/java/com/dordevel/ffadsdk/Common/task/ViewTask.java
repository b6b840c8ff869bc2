/*
 * Ties callbacks to a View: they run only while the weakly held View exists and ViewCompat reports
 * it attached to a window, so a detached View gets no pre, post, error or canceled call.
 */
package com.dordevel.ffadsdk.Common.task;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.dordevel.ffadsdk.Common.task.lib.TaskCallBack;

public abstract class ViewTask<R> extends OwerTask<View, R> {

	@Override
	protected boolean isOwerAlive() {
		View view = getOwer();
		if (view == null || !ViewCompat.isAttachedToWindow(view)) {
			return false;
		}
		return true;
	}

	public ViewTask(View $view) {
		super($view);
	}

	public ViewTask(View $view, TaskCallBack<R> taskCallback) {
		super($view);
		setCallBack(taskCallback);
	}

}
