/*
 * Lets code ask every live activity of a given class to refresh its UI, using local broadcasts.
 * registerUI wraps a listener in a receiver tuned to an action made from the activity's class name
 * plus "uichange". changeUI sends that action for a target class, and unregisterUI detaches the
 * receiver. Each registerUI should be paired with unregisterUI for the same activity, because the
 * map and LocalBroadcastManager keep the receiver until then.
 */
package com.brirozo.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.brirozo.news.ui.MyActivity;
import com.brirozo.utils.MLog;

import java.util.HashMap;

public class UIManager {
	private static UIManager manager;
	private HashMap<String, UIReceiver> map = new HashMap<String, UIManager.UIReceiver>();

	private static final String ACTION = "uichange";

	private UIManager() {
	};

	public static UIManager getInstance() {
		if (manager == null) {
			manager = new UIManager();
		}
		return manager;
	}

	public BroadcastReceiver registerUI(Activity act,
			OnUIChangeListener listener) {
		UIReceiver receiver = new UIReceiver(listener);
		// One receiver is tracked per activity instance, so instances of the same class keep
		// separate map entries.
		map.put(getKey(act), receiver);
		IntentFilter intentFilter = new IntentFilter(
				getAction(act.getClass()));
		LocalBroadcastManager.getInstance(act).registerReceiver(
				receiver, intentFilter);
		return receiver;
	}

	public  void unregisterUI(Activity act) {
		// A null activity is ignored, and so is an activity with no tracked receiver.
		if (act == null) {
			return;
		}
		UIReceiver receiver = map.get(getKey(act));
		if (receiver != null) {
			LocalBroadcastManager.getInstance(act).unregisterReceiver(
					receiver);
			map.remove(getKey(act));
		}
	}

	/**
	 * Every registered activity of class cls gets the broadcast. The passed activity only supplies
	 * the context for LocalBroadcastManager.
	 */
	public void changeUI(Activity act, Class<?> cls) {
		LocalBroadcastManager.getInstance(act).sendBroadcast(
				new Intent(getAction(cls)));
	}

	private String getAction(Class<?> t) {
		return t.getName() + ACTION;
	}

	private String getKey(Activity act) {
		// Example: an activity of class a.B gives key "a.Buichange@" plus its identity hash.
		// getAction groups receivers by class, while getKey keeps the instances apart.
		return getAction(act.getClass()) + "@" + System.identityHashCode(act);
	}

	private class UIReceiver extends BroadcastReceiver {
		private OnUIChangeListener listener;

		public UIReceiver(OnUIChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			MLog.s("UIManager::" + (context instanceof MyActivity));
			// A null listener is accepted, and the broadcast then only logs.
			if (listener != null) {
				listener.onUIChange();
			}
		}
	}

	public interface OnUIChangeListener {
		public void onUIChange();
	}
}
