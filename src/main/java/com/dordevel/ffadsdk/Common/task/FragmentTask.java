/*
 * Ties callbacks to a Fragment: they run only while the weakly held Fragment still exists and is
 * attached to an Activity.
 */
package com.dordevel.ffadsdk.Common.task;

import androidx.fragment.app.Fragment;

import com.dordevel.ffadsdk.Common.task.lib.TaskCallBack;

public abstract class FragmentTask<Result> extends OwerTask<Fragment, Result> {
	
	@Override
	protected boolean isOwerAlive() {
		Fragment frg = getOwer();
		if (frg == null || frg.getActivity() == null) {
			return false;
		}
		return true;
	}

	public FragmentTask(Fragment frg) {
		super(frg);
	}
	
	public FragmentTask(Fragment frg, TaskCallBack<Result> taskCallback) {
		super(frg);
		setCallBack(taskCallback);
	}

}
