/*
 * Lets one screen ask another to run an "open" action through a broadcast. The action string is
 * built from a target class name, so sendBroadReceiver(activity, X.class) reaches only receivers
 * that register made for an activity whose class is X. The caller keeps the receiver that register
 * returns and passes it to unregister. Two flags, isOpen and isCreate, are held on the shared
 * instance and are only set and read.
 */
package com.brirozo.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class OpenInsitutionManager {
	private static OpenInsitutionManager manager;
	
	private boolean isOpen = false;
	private boolean isCreate = false;
	
	private OpenInsitutionManager(){
	}
	
	public static OpenInsitutionManager getInstance(){
		if(manager == null){
			manager = new OpenInsitutionManager();
		}
		return manager;
	}
	
	public static final String ACTION = "com.brirozo.opengovcenter";
	//广播方式监听 打开政务中心事件
	public BroadcastReceiver register(Activity activity,OpenCallBack callBack){
		// Each call creates a new receiver, so each register needs its own unregister.
		BroadcastReceiver receiver = new HomeTabReceiver(callBack);
		IntentFilter intentFilter = new IntentFilter(getAction(activity.getClass()));
		activity.registerReceiver(receiver, intentFilter);
		return receiver;
	}

	public void unregister(Activity activity,BroadcastReceiver homeTabReceiver){
		if(activity!=null && homeTabReceiver!=null){
			try{
				// Exceptions are swallowed, so unregistering twice or after the activity is gone
				// does nothing.
				activity.unregisterReceiver(homeTabReceiver);
			}catch(Exception ex){}
		}
	}
	
	/**
	 * For example, a class named com.brirozo.news.ui.HomeActivity gives
	 * "com.brirozo.news.ui.HomeActivitycom.brirozo.opengovcenter".
	 */
	private String getAction (Class<?> cla){
		return cla.getName() + ACTION;
	}
	
	public void sendBroadReceiver(Activity activity,Class<?> cla){
		Intent intentBrodcase = new Intent(getAction(cla));
		activity.sendBroadcast(intentBrodcase);
	}
	
	class  HomeTabReceiver extends BroadcastReceiver {

		private OpenCallBack openCallBack;
		public HomeTabReceiver(OpenCallBack callBack) {
			super();
			this.openCallBack = callBack;
		}

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if(openCallBack!=null){
				openCallBack.open();
			}
		}
		
	}
	
	public interface OpenCallBack {
		public void open();
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public boolean isCreate() {
		return isCreate;
	}

	public void setCreate(boolean isCreate) {
		this.isCreate = isCreate;
	}
	
	
}
