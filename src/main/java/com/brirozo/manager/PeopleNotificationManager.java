/*
 * Turns an incoming push message into a status-bar notification in two steps. showPushNotify
 * checks the message and reads its push id. getPushDetail fetches the full detail for that id over
 * the network. On success, addNotify builds an intent that opens the detail screen and posts a
 * notification with a custom layout. Nothing is shown when the message lacks custom content or an
 * id, when the request fails, or when the network is unavailable.
 */
package com.brirozo.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.brirozo.entry.NotificationEntry;
import com.brirozo.entry.PushDetail;
import com.brirozo.entry.Result;
import com.brirozo.http.NetCallBack;
import com.brirozo.http.NetTask;
import com.brirozo.news.R;
import com.brirozo.news.listener.DetailsDispatcher;
import com.brirozo.utils.MLog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Random;

public class PeopleNotificationManager {
	public static void showPushNotify(final Context context,
			final NotificationEntry notificationEntry) {
		MLog.i("showPushNotify()");

		if (notificationEntry == null
				|| notificationEntry.getCustom_content() == null) {
			return;
		}

		final String pushId = notificationEntry.getCustom_content().getNid();

		// type is read only for the log line below.
		String type = notificationEntry.getCustom_content().getType();

		if (TextUtils.isEmpty(pushId)) {
			return;
		}

		final String title = notificationEntry.getTitle();
		final String description = notificationEntry.getDescription();

		getPushDetail(context, title, description, pushId);
		MLog.i("push showPushNotify-->pushId=" + pushId + "title=" + title
				+ "description=" + description + "type=" + type);
	}

	/**
	 * 根据pushId从地址获取pushDetail
	 * 
	 * @param context
	 * @param title
	 * @param description
	 * @param pushId
	 */
	private static void getPushDetail(final Context context,
			final String title, final String description, String pushId) {
		new NetTask(NetTask.TAG_GET_PUSH_DETAIL, context, new NetCallBack() {

			@Override
			public void onSuccess(int tag, Object object, Result r) {
				// The callback object is cast straight to PushDetail, so
				// NetTask.TAG_GET_PUSH_DETAIL must deliver that type.
				PushDetail pushDetail = (PushDetail) object;

				MLog.i("push PushDetail=" + pushDetail);
				if (pushDetail != null) {
					addNotify(context, title, description, pushDetail);
				}
			}

			@Override
			public void onNetworkUnavailable(int tag) {
			}

			@Override
			public void onFailure(int tag, Throwable error, Result r) {
				MLog.i("push PushDetail=fail");
			}
		}).execute(pushId);
	}

	/**
	 * 生成通知栏消息
	 * @param context
	 * @param title
	 * @param description
	 * @param pushDetail
	 */
	private static void addNotify(Context context,String title,String description,PushDetail pushDetail) {

		String type = pushDetail.getType();
		String newsLink = pushDetail.getNews_link();
		String categoryid = pushDetail.getCategoryid();
		
		HashMap<String, String> extension = new HashMap<String, String>();
		// The detail id goes into the extras map as a string, e.g. 42 becomes "42".
		extension.put("id", "" + pushDetail.getId());
		
		Intent intent = DetailsDispatcher.getDetailIntent(context,
				categoryid, newsLink, type, title, extension);
		
		intent.putExtra("intent_name", "push");
        // NEW_TASK is required because the activity may be started from a non-activity context
        // such as a push receiver.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code is random in 0 to 999, so pending intents for different pushes usually
        // stay apart instead of sharing one.
        PendingIntent notificationPendingIt = PendingIntent.getActivity(context, new Random().nextInt(1000) , intent, 0);
        
        // The custom layout shows the title, the description, the app icon and the posting time.
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notifation_layout);
        mRemoteViews.setTextViewText(R.id.title, title);
        mRemoteViews.setTextViewText(R.id.desc, description);
		
        mRemoteViews.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
        mRemoteViews.setTextViewText(R.id.time, getTime());
        
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        Notification n = new NotificationCompat.Builder(context)
		.setContent(mRemoteViews)
		.setSmallIcon(R.drawable.ic_launcher_push)
		.setTicker(title)
		.setContentTitle(title)
		.setContentText(description)
		.setContentIntent(notificationPendingIt)
		.build();
        
        // AUTO_CANCEL removes the notification once it is tapped; sound and vibration use the
        // system defaults.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        
        // A random id in 0 to 9999 lets several notifications coexist; if an id repeats, Android
        // replaces the earlier notification.
        final int nextInt = new Random().nextInt(10000);
        notificationManager.notify(nextInt, n);
	}
	
	/**
	 * Returns the current local time as hours and minutes, e.g. "09:05", or "" if formatting
	 * throws.
	 */
	private static String getTime(){
		String time = "";
        try {
        	SimpleDateFormat df = new SimpleDateFormat("HH:mm");
    		time = df.format(System.currentTimeMillis());
		} catch (Exception e) {
			
		}
    	return time;
	}
}
