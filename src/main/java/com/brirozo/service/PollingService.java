package com.brirozo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PollingUtils;

/**
 * A service that polls once per start on a worker thread, broadcasts what it got to the app's
 * own receivers, and asks PollingUtils for its next start after its interval, until it is stopped.
 */
public abstract class PollingService extends Service {

	private volatile boolean destroyed;

	/** The action PollingUtils starts this service with. */
	protected abstract String getPollingAction();

	/** Seconds until the next poll. */
	protected abstract int getInterval();

	/** Asks the server; the broadcast to send, or null when there is nothing to tell. */
	protected abstract Intent poll() throws Exception;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread() {
			@Override
			public void run() {
				if (CommonUtils.isNetworkConnected()) {
					try {
						Intent broadcast = poll();
						if (broadcast != null && !destroyed) {
							broadcast.setPackage(getPackageName());
							sendBroadcast(broadcast);
						}
					} catch (Exception e) {
						MLog.printStackTrace(e);
					}
				}
				if (!destroyed) {
					PollingUtils.startPollingService(PollingService.this, getInterval(), PollingService.this.getClass(), getPollingAction());
				}
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
}
