/*
 * Schedules an automatic update check five seconds after it is asked for, and only when a network
 * is connected at the time of the call. The Handler is created on the first call and bound to the
 * looper of that thread. Each call posts its own delayed run, so two calls lead to two checks.
 */
package com.brirozo.manager;

import android.os.Handler;

import com.brirozo.news.controller.CheckUpdateController;
import com.brirozo.news.ui.HomeActivity;
import com.brirozo.utils.CommonUtils;

public class PeopleUpdateManager {
	
	private static PeopleUpdateManager instance = null;
	/**
	 * Delay in milliseconds before the check starts (5 × 1000 = 5000).
	 */
	public static final int DELAY_LOAD_TIME = 5 * 1000;
	
	private Handler mHandler;

	private CheckUpdateController updateController;

	public static PeopleUpdateManager getInstance() {
		if (instance == null) {
			instance = new PeopleUpdateManager();
		}
		return instance;
	}

	public synchronized void checkUpdate(final HomeActivity context) {
		if(CommonUtils.isNetworkConnected()) {
			if (mHandler == null) {
				mHandler = new Handler();
			}

			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// A new controller for each check, bound to the activity that asked.
					updateController = new CheckUpdateController(context, null);

					updateController.getData("auto");
				}
			}, DELAY_LOAD_TIME);
		}
	}
}
