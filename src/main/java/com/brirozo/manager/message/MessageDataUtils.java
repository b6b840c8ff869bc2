package com.brirozo.manager.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.brirozo.entry.MessageData;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.manager.UIManager;
import com.brirozo.news.ui.HomeTabActivity;
import com.brirozo.news.ui.MyActivity;
import com.brirozo.service.MessagePollingService;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.MLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息数据工具类
 * 
 */
public class MessageDataUtils {
	public static final String MESSAGEDATA = "messageData";

	private static MessageDataUtils utils;
	private HttpRequestUtils httpRequestUtils;
	private MessageReceiver receiver;

	public static MessageDataUtils getInstance() {
		if (utils == null) {
			utils = new MessageDataUtils();
		}
		return utils;
	}

	public boolean saveMessageData(MessageData data) {
		return MessageDBManager.getInstance().saveMessageData(data);
	}

	public MessageData getMessageDatas() {
		return MessageDBManager.getInstance().getMessageData();
	}

	public int getMessageDisplay(String column) {
		return MessageDBManager.getInstance().getMessageDisplay(column);
	}

	public boolean dispelMessageData(String column) {
		return MessageDBManager.getInstance().updateMessageData(column);
	}

	/**
	 * 全部消息消除
	 */
	public void dispelAllCount() {
		if (CommonUtils.isNetworkConnected()) {
			// The server call runs off the calling thread. When offline it is skipped with no
			// retry.
			new Thread() {
				@Override
				public void run() {
					if (httpRequestUtils == null) {
						httpRequestUtils = new HttpRequestUtils();
					}
					httpRequestUtils.delMessageDataAll();
				};
			}.start();
		}
	}

	/**
	 * 对某一消息进行消除在本地存储
	 * 
	 * @param column
	 * @param type
	 * @return
	 */
	public boolean dispelMessageData(String column, int type) {
		return MessageDBManager.getInstance().updateMessageData(column, type);
	}

	/**
	 * 启动消息轮询服务
	 * 
	 * @param activity
	 */
	public void startService(Activity activity) {
		if (activity != null) {
			MLog.s("Messsage==startService");
			Intent intent = new Intent(activity, MessagePollingService.class);
			intent.setAction("com.brirozo.service.MessagePollingService");
			activity.startService(intent);
		}
	}

	/**
	 * 停止服务
	 * 
	 * @param activity
	 */
	public void stopService(HomeTabActivity activity) {
		if (activity != null) {

			try {
				// Unregistering throws if the receiver is null or was never registered. The
				// exception is swallowed so the service still stops.
				activity.unregisterReceiver(receiver);
			} catch (Exception e) {

			}

			Intent intent = new Intent(activity, MessagePollingService.class);
			intent.setAction("com.brirozo.service.MessagePollingService");
			activity.stopService(intent);

		}
	}

	public BroadcastReceiver register(HomeTabActivity activity) {
		MLog.s("Messsage==register");
		// Each call replaces the stored receiver, so stopService only unregisters the latest one.
		receiver = new MessageReceiver(activity);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MessageReceiver.ACTION);
		// From API 33 the receiver is not exported, so only broadcasts from inside the app reach
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, intentFilter);
		}

		// 设置定时器延迟6s启动
		MessageTimerTask timerTask = new MessageTimerTask(activity);
		// A daemon timer does not keep the process alive. The one-shot delay is 6 * 1000 = 6000 ms
		// before polling starts.
		Timer timer = new Timer(true);
		timer.schedule(timerTask, 6 * 1000);
		return receiver;
	}

	/**
	 * 消息广播接收者
	 * 
	 *
	 */
	public class MessageReceiver extends BroadcastReceiver {

		public static final String ACTION = "com.brirozo.MESSAGERECEIVER";
		private Activity activity;

		public MessageReceiver(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			// A null extras bundle throws. A missing or null entry is ignored.
			MessageData data = (MessageData) bundle.getSerializable(MESSAGEDATA);

			if (data != null) {
				// Data is saved before both screens refresh, so they read the new counts.
				MessageDBManager.getInstance().saveMessageData(data);
				UIManager.getInstance().changeUI(activity, HomeTabActivity.class);
				UIManager.getInstance().changeUI(activity, MyActivity.class);
			}
		}
	}

	/**
	 * 消息轮询延时类
	 */
	class MessageTimerTask extends TimerTask {
		private HomeTabActivity activity;

		public MessageTimerTask(HomeTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			startService(activity);
		}
	}
}
