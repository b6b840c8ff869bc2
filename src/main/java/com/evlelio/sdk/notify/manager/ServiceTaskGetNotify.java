/*
 * Fetches one pushed content item through an asynchronous request and shows it as a status-bar
 * notification, a dialog activity or a full-screen image activity, depending on its view type.
 * start checks the environment and config and then starts an SdkRequest. The complete callback
 * takes the first returned item, records the receive time, prepares the item and shows it through
 * showNotifyContent. For status-bar types, getClickPendingIntent picks the click action and
 * createNotificationView builds the layout. The listener is told of each outcome, and whichever
 * request callback runs ends by calling finish.
 */
package com.evlelio.sdk.notify.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.base.request.BaseReqService;
import com.evlelio.sdk.base.request.CompleteCallback;
import com.evlelio.sdk.base.request.ErrorCallback;
import com.evlelio.sdk.base.request.SdkRequest;
import com.evlelio.sdk.base.sys.BaseActivity;
import com.evlelio.sdk.base.sys.BaseService;
import com.evlelio.sdk.base.sys.BaseServiceTask;
import com.evlelio.sdk.base.sys.NotificationUtil;
import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.notify.cache.NotifyCache;
import com.evlelio.sdk.notify.data.NotifyListener;
import com.evlelio.sdk.notify.data.NotifyReceiveState;
import com.evlelio.sdk.notify.data.NotifyRequest;
import com.evlelio.sdk.notify.data.NotifyShowState;
import com.evlelio.sdk.notify.task.NotifyTaskProcesser;
import com.evlelio.sdk.notify.view.ActivityAdapterAlertView;
import com.evlelio.sdk.notify.view.ActivityAdapterFullscreenImageView;
import com.evlelio.sdk.notify.view.ActivityAdapterNotifyBrowser;
import com.evlelio.sdk.notify.view.ServiceTaskNotifyApkInstall;
import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.tool.sys.IntentUtil;

import java.util.Date;
import java.util.List;

public class ServiceTaskGetNotify extends BaseServiceTask {

	private static final String tag = ServiceTaskGetNotify.class.getSimpleName();

	/**
	 * Holds the application context, set in init, so init must run before start or
	 * showNotifyContent.
	 */
	private Context myContext;
	/**
	 * Fetched lazily the first time a status-bar notification is shown, then reused.
	 */
	private NotificationManager nm;
	/**
	 * Created in init and reused on every start, which sets its ad type again before each request.
	 */
	private NotifyRequest req;

	@Override
	public void destroy() {

	}

	@Override
	public void init(Context context, Bundle param) {
		this.req = new NotifyRequest();
		this.myContext = context.getApplicationContext();
	}

	@Override
	public boolean restart() {
		// Issues a fresh request by rerunning start, and always reports success.
		this.start();
		return true;
	}

	@Override
	public void start() {
		// Read once per start and may be null, so every callback checks it before use.
		final NotifyListener listener = NotifyManager.getNotifyListener();

		// 检测SDK环境
		if (!NotifyTool.checkEnvironment(this.myContext, listener)) {
			return;
		}

		// 检测SDK配置
		if (!NotifyTool.checkConfig(this.myContext, listener)) {
			return;
		}

		// 配置广告类型
		req.setAdType("5,6,9,10");
		// 广告请求
		SdkRequest request = new SdkRequest(this.myContext, this.req);
		request.setNormalCallback(null, new ErrorCallback() {

			@Override
			public void onMFReqError(BaseReqService req, int errorcode, String errinfo) {
				if (listener != null) {
					// Every request error is reported as parser_error; errorcode and errinfo are
					// not passed on.
					listener.onNotifyReceiveFail(NotifyReceiveState.parser_error);
				}

				ServiceTaskGetNotify.this.finish();
			}
		}, new CompleteCallback() {

			@Override
			public void onMFReqComplete(BaseReqService req) {
				SdkRequest adreq = (SdkRequest) req;
				List<HqContent> contents = null;
				HqContent content = null;
				contents = adreq.getContents();
				if (contents != null && contents.size() > 0) {
					content = contents.get(0); // 当前消息推送广告仅支持返回第一条广告
					// 消息接收成功
					if (listener != null) {
						listener.onNotifyReceiveSuccess();
					}

					// 更新广告成功获取时间
					NotifyCache.saveLastReceiveTime(ServiceTaskGetNotify.this.myContext);

					// 预处理广告信息
					boolean prepared = NotifyTool.prepareNotifyContent(ServiceTaskGetNotify.this.myContext, content, listener);

					// 广告展示
					boolean result = prepared && showNotifyContent(ServiceTaskGetNotify.this.myContext, content, listener);
					if (result) {
						// 消息展示成功
						if (listener != null) {
							listener.onNotifyShowSuccess();
						}
						// The get time is saved only after a successful show, unlike the receive
						// time above.
						NotifyCache.saveLastGetTime(ServiceTaskGetNotify.this.myContext);

						// 处理广告统计
						Task task = new Task("2", content.getAdStatUrl1(), null, 0);
						NotifyTaskProcesser.tryToProcessTask(ServiceTaskGetNotify.this.myContext, task);

						LogUtil.v(tag, "receive push ad success");
					}
				} else {
					// 消息接收失败
					if (listener != null) {
						// A null or empty list is reported with the same parser_error state as a
						// request error.
						listener.onNotifyReceiveFail(NotifyReceiveState.parser_error);
					}
				}
				// Runs on both branches, so the task finishes whether or not anything was shown.
				ServiceTaskGetNotify.this.finish();
			}
		}, null, null);
		request.startAsync();
	}

	@SuppressWarnings("deprecation")
	private boolean showNotifyContent(Context context, HqContent content, NotifyListener listener) {
		// Returns true only when a view was actually dispatched; null content, null view type or
		// null context give false without a listener call.
		boolean result = false;
		if (null == content) {
			result = false;
		} else if (null == content.getAdViewType()) {
			result = false;
		} else if (null == this.myContext) {
			result = false;
		} else {
			if (null == this.nm) {
				this.nm = (NotificationManager) this.myContext.getSystemService(Context.NOTIFICATION_SERVICE);
			}

			// Types "5" and "6" both become status-bar notifications and differ only in the click
			// action chosen in getClickPendingIntent.
			if (content.getAdViewType().equals("5") || content.getAdViewType().equals("6")) {
				// status bar
				Notification not = new Notification(Config.getNotificationIconId(this.myContext), content.getAdViewParam1(),
						System.currentTimeMillis());
				if (Config.isNotificationSoundOn()) {
					// Assigns rather than ORs, so sound is the only default the notification
					// carries.
					not.defaults = Notification.DEFAULT_SOUND;
				}
				// The same id serves as the notification id and as the PendingIntent request code,
				// so each notification keeps its own click intent.
				int id = NotificationUtil.getNotificationNum(this.myContext);
				LogUtil.v(tag, "id:", id);
				// Must be set before createNotificationView, whose fallback passes
				// noti.contentIntent to setLatestEventInfo.
				not.contentIntent = this.getClickPendingIntent(context, content, id);

				this.createNotificationView(context, content, not);

				not.flags |= Notification.FLAG_AUTO_CANCEL;
				this.nm.notify(id, not);
				result = true;
			} else if (content.getAdViewType().equals("9")) {
				// dialog
				if (BaseActivity.isActivityReg(context)) {
					Bundle extras = new Bundle();
					// Content travels as JSON under the simple class name, while the
					// install-service extras use the fully qualified name.
					extras.putString(HqContent.class.getSimpleName(), HqContent.jsonStrWithObject(content));
					BaseActivity.sendIntent(context, extras, ActivityAdapterAlertView.class, 0);
					result = true;
				}
			} else if (content.getAdViewType().equals("10")) {
				// full screen image
				if (BaseActivity.isActivityReg(context)) {
					Bundle extras = new Bundle();
					extras.putString(HqContent.class.getSimpleName(), HqContent.jsonStrWithObject(content));
					BaseActivity.sendIntent(context, extras, ActivityAdapterFullscreenImageView.class, 0);
					result = true;
				}
			} else {
				result = false;
			}
			// Any false result here, including an unregistered activity or an unknown type such as
			// "7", is reported as content_view_type_error.
			if (!result && listener != null) {
				listener.onNotifyShowFail(NotifyShowState.content_view_type_error);
			}
		}

		return result;
	}

	private PendingIntent getClickPendingIntent(Context context, HqContent content, int id) {
		// Stays null when no branch applies, for example a click type other than "1" or "2" or an
		// unregistered component; the notification then has no click action.
		PendingIntent result = null;
		if (null == context) {
			result = null;
		} else if (null == content) {
			result = null;
		} else if (content.getAdViewType().equals("6")) {
			if (BaseActivity.isActivityReg(context)) {
				Bundle extras = new Bundle();
				extras.putString(HqContent.class.getSimpleName(), HqContent.jsonStrWithObject(content));

				Intent intent = BaseActivity.getIntentToActivity(context, extras,
						ActivityAdapterFullscreenImageView.class, 0);
				// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code,
				// so the new extras are the ones delivered.
				result = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			}
		} else if (content.getAdClickType().equals("2")) {
			// apk download and install
			if (BaseService.isServiceReg(context)) {
				Bundle extras = new Bundle();
				extras.putString("downloadclickstat", content.getAdStatUrl2());
				extras.putString("downloadpkgname", content.getPkgName());
				extras.putString("downloadtitle", content.getAdViewParam1());
				extras.putString("downloadurl", content.getAdClickUrl1());
				extras.putString(HqContent.class.getName(), HqContent.jsonStrWithObject(content));

				Intent intent = BaseService.getIntentToService(context, extras, ServiceTaskNotifyApkInstall.class);
				result = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			}

		} else if (content.getAdClickType().equals("1")) {
			// open browser
			if (BaseActivity.isActivityReg(context)) {
				Bundle extras = new Bundle();
				// Passes the notification id along so the browser activity can refer to this
				// notification.
				extras.putInt("notificationid", id);
				extras.putString("url", content.getAdClickUrl1());
				extras.putString("clickstaturl", content.getAdStatUrl2());

				Intent intent = BaseActivity.getIntentToActivity(context, extras, ActivityAdapterNotifyBrowser.class, 0);
				result = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			} else {
				// Without the SDK activity, the click opens the system browser directly, and the
				// click-stat URL is not carried.
				Intent intent = IntentUtil.getCallBrowserIntent(context, content.getAdClickUrl1());
				result = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			}
		}
		return result;
	}

	private boolean createNotificationView(Context context, HqContent content, Notification noti) {
		// Returns true on both built paths; the caller ignores the returned value.
		boolean result = false;
		if (null == context) {
			result = false;
		} else if (null == content) {
			result = false;
		} else {
			// Resource ids are looked up by name in the host app at runtime, and 0 means a name
			// was not found.
			int hq_panel_down_layoutid = Util.getResourcesId(context, "layout", "hqnotification");
			int hq_panel_down_id = Util.getResourcesId(context, "id", "hq_panel_down");
			int hq_panel_pic_id = Util.getResourcesId(context, "id", "hq_panel_pic");
			Util.getResourcesId(context, "id", "hq_panel_icon");
			int hq_panel_icon_image_id = Util.getResourcesId(context, "id", "hq_panel_icon_image");
			int hq_panel_icon_title_id = Util.getResourcesId(context, "id", "hq_panel_icon_title");
			int hq_panel_icon_content_id = Util.getResourcesId(context, "id", "hq_panel_icon_content");
			int hq_panel_icon_time_id = Util.getResourcesId(context, "id", "hq_panel_icon_time");
			Util.getResourcesId(context, "id", "hq_panel_pic_image");

			// If any id that is used below is missing, the platform default layout is used with
			// title and text only.
			if (hq_panel_down_layoutid == 0 || hq_panel_down_id == 0 || hq_panel_pic_id == 0 || hq_panel_icon_image_id == 0
					|| hq_panel_icon_title_id == 0 || hq_panel_icon_content_id == 0 || hq_panel_icon_time_id == 0) {
				noti.setLatestEventInfo(context, content.getAdViewParam1(), content.getAdViewParam2(),
						noti.contentIntent);
				result = true;
			} else {
				RemoteViews rv = new RemoteViews(Config.getPkgName(context), hq_panel_down_layoutid);
				// 隐藏底部
				rv.setViewVisibility(hq_panel_down_id, View.GONE);
				// 隐藏大图
				rv.setViewVisibility(hq_panel_pic_id, View.GONE);
				// 显示小图
				rv.setImageViewBitmap(hq_panel_icon_image_id, content.getAdViewPic1());
				// 显示标题
				rv.setTextViewText(hq_panel_icon_title_id, content.getAdViewParam1());
				// 显示内容
				rv.setTextViewText(hq_panel_icon_content_id, content.getAdViewParam2());
				// 显示时间
				Date date = new Date(noti.when);
				// Shows the time of day when the notification time falls today and the date
				// otherwise, both in the user's locale formats, e.g. 14:05 today versus a short
				// date for yesterday.
				rv.setTextViewText(hq_panel_icon_time_id, DateUtils.isToday(noti.when)
						? DateFormat.getTimeFormat(context).format(date) : DateFormat.getDateFormat(context).format(date));
				noti.contentView = rv;
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean equalsTask(BaseServiceTask task) {
		// Any two instances of this class count as the same task, whatever their state.
		if (task instanceof ServiceTaskGetNotify) {
			return true;
		} else {
			return false;
		}
	}
}
