/*
 * Adds progress reporting to OwerTask: a main looper message of type MSG_WHAT_ON_PROGRESS reaches
 * the callback's progress method, but only when the callback is a ProgressTaskCallBack.
 */
package com.dordevel.ffadsdk.Common.task;

import com.dordevel.ffadsdk.Common.task.callback.ProgressTaskCallBack;

public abstract class ProgressTask<Ower, Result> extends OwerTask<Ower, Result> {

	public ProgressTask() {
		super();
	}

	@Override
	protected void onCustomMainLooperMessage(int type, Object obj) {
		if (type == ProgressTaskCallBack.MSG_WHAT_ON_PROGRESS) {
			onProgress(obj);
		}
	}
	
	public ProgressTask(Ower ower) {
		super(ower);
	}
	
	/**
	 * Unlike the other hooks, this one does not check isOwerAlive.
	 */
	protected void onProgress(Object obj) {
		if (null != getCallBack() && getCallBack() instanceof ProgressTaskCallBack) {
			((ProgressTaskCallBack) getCallBack()).progress(obj);
		}	
	}

}
