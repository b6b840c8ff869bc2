package com.brirozo.manager.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.entry.DataCount;
import com.brirozo.http.NetCallBack;
import com.brirozo.http.NetTask;
import com.brirozo.manager.SettingManager;
import com.brirozo.manager.UIManager;
import com.brirozo.manager.datacounts.DataCountsDBManager;
import com.brirozo.news.R;
import com.brirozo.news.ui.LiveRoomActivity;
import com.brirozo.service.LiveStatusPollingService;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.PollingUtils;
import com.brirozo.utils.TimeUtils;

import java.util.ArrayList;

/**
 * 直播数据工具类
 *
 */
public class LiveDataUtils {

	public static final String ADMIN = "ADMIN";
	public static final String HOST = "HOST";
	public static final String GUEST = "GUEST";

	private static String curLiveType;// 直播类型
	private static String curArticleId;// 直播文章ID

	private static LiveDataUtils utils;
	private static int curLiveStatus = 0;// 当前直播状态

	public static final String STATUSDATA = "statusData";

	private StatusReceiver statusReceiver;

	/**
	 * Lazily created single instance. The status receiver lives on this instance, but the live
	 * type, article ID, status and paging IDs are static and shared.
	 */
	public static LiveDataUtils getInstance() {
		if (utils == null) {
			utils = new LiveDataUtils();
		}
		return utils;
	}

	/**
	 * 获取当前直播状态
	 *
	 * @return
	 */
	public static int getCurLiveStatus() {
		return curLiveStatus;
	}

	/**
	 * 设置当前直播状态
	 *
	 * @param curLiveStatus
	 */
	public static void setCurLiveStatus(int curLiveStatus) {
		LiveDataUtils.curLiveStatus = curLiveStatus;
	}

	private static String maxId;
	private static String sinceId;
	private static String rankMaxId;
	private static String rankSinceId;
	private static String chatMaxId;
	private static String chatSinceId;

	public static String getMaxId() {
		return maxId;
	}

	public static void setMaxId(String maxId) {
		LiveDataUtils.maxId = maxId;
	}

	/**
	 * Returns "" instead of null so callers can pass it straight on as a request parameter.
	 * getMaxId has no such guard and can return null.
	 */
	public static String getSinceId() {
		if (sinceId == null) {
			return "";
		}
		return sinceId;
	}

	public static void setSinceId(String sinceId) {
		LiveDataUtils.sinceId = sinceId;
	}

	/**
	 * 获取直播数据
	 */
	public void getLiveData(int tag, String articleId, String liveType, String sinceId, String maxId,
							NetCallBack callBack, Context mContext) {
		getLiveWeb(tag, articleId, liveType, sinceId, maxId, callBack, mContext);
	}

	/**
	 * 从服务器端获取直播数据
	 *
	 * @param tag
	 * @param articleId
	 * @param liveType
	 * @param sinceId
	 * @param maxId
	 * @param callBack
	 * @param mContext
	 */
	private void getLiveWeb(int tag, String articleId, String liveType, String sinceId, String maxId,
							NetCallBack callBack, Context mContext) {
		new NetTask(tag, mContext, callBack).execute(articleId, liveType, sinceId, maxId);
	}

	/**
	 * 获取当前直播类型
	 *
	 * @return
	 */
	public static String getCurLiveType() {
		return curLiveType;
	}

	/**
	 * 设置当前直播类型
	 *
	 * @param curLiveType
	 */
	public static void setCurLiveType(String curLiveType) {
		LiveDataUtils.curLiveType = curLiveType;
	}

	/**
	 * 获取直播当前文章ID
	 *
	 * @return
	 */
	public static String getCurArticleId() {
		return curArticleId;
	}

	/**
	 * 设置直播当前文章ID
	 *
	 * @param curArticleId
	 */
	public static void setCurArticleId(String curArticleId) {
		LiveDataUtils.curArticleId = curArticleId;
	}

	/**
	 * 清除SinceId和MaxId
	 */
	public static void clear() {
		// Resets both paging IDs to "" rather than null, so the next request starts without a
		// paging position.
		setMaxId("");
		setSinceId("");
	}

	/**
	 * 设置图片
	 *
	 * @param mContext
	 * @param img
	 * @param url
	 * @param isReference
	 */
	public static void setImage(Context mContext, ImageView img, String url, boolean isReference) {
		// A null or empty URL hides the view with GONE. Otherwise the view must already have
		// layout params, because they are written directly.
		if (CheckUtils.isNoEmptyStr(url)) {
			boolean isOnlyWifi = SettingManager.getWifiDownloadImage(mContext);
			int width, height;
			// Reference images use their own width. In both branches the height is derived from
			// that width, so the aspect ratio follows the width.
			if (isReference) {
				width = ImageUtils.getLivingReferenceImageWidth(mContext);
				height = ImageUtils.getLivingImageHeight(width);
				img.getLayoutParams().width = width;
				img.getLayoutParams().height = height;
			} else {
				width = ImageUtils.getLivingImageWidth(mContext);
				height = ImageUtils.getLivingImageHeight(width);
				img.getLayoutParams().width = width;
				img.getLayoutParams().height = height;
			}
			img.setVisibility(View.VISIBLE);
			ImageUtils.loadBitmapOnlyWifi(url, img, isOnlyWifi, R.drawable.pic_default);
		} else {
			img.setVisibility(View.GONE);
		}
	}

	/***
	 * 转化并设置时间
	 *
	 * @param tvTime
	 * @param time
	 */
	public static void setFormatTime(TextView tvTime, long time) {
		// If formatting throws, the text is cleared but the visibility is left as it was.
		try {
			tvTime.setText(TimeUtils.formatCommentTime(time));
			tvTime.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			tvTime.setText("");
		}
	}

	/**
	 * Does nothing until register() has created the receiver. A failed registration is ignored,
	 * and polling still starts.
	 */
	public void startStatusService(LiveRoomActivity activity) {
		if (statusReceiver != null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(StatusReceiver.ACTION);

			//注册broadcast receiver
			try {
				registerAppReceiver(activity, statusReceiver, intentFilter);
			} catch (Exception e) {

			}
			PollingUtils.startPollingService(activity, 0, LiveStatusPollingService.class,
					"com.brirozo.service.LiveStatusPollingService");
		}
	}


	private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps
		// cannot reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Must follow register() on the same activity, because unregisterReceiver throws for a
	 * receiver that is not registered.
	 */
	public void stopStatusService(LiveRoomActivity activity) {
		if (statusReceiver != null) {
			activity.unregisterReceiver(statusReceiver);
			PollingUtils.stopPollingService(activity, LiveStatusPollingService.class,
					"com.brirozo.service.LiveStatusPollingService");
		}
	}

	/**
	 * The receiver is created first, because startStatusService skips everything while it is null.
	 */
	public BroadcastReceiver register(LiveRoomActivity activity) {
		statusReceiver = new StatusReceiver(activity);
		startStatusService(activity);
		return statusReceiver;
	}

	public class StatusReceiver extends BroadcastReceiver {

		public static final String ACTION = "com.brirozo.STATUSRECEIVER";
		private LiveRoomActivity activity;

		public StatusReceiver(LiveRoomActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent must carry extras. A missing bundle throws here.
			ArrayList<DataCount> lists = (ArrayList<DataCount>) intent.getExtras().getSerializable(STATUSDATA);
			// Counts are stored before the UI refresh, so the refreshed screen reads the new
			// values.
			DataCountsDBManager.getInstance().saveDataCountsToDB(lists);
			UIManager.getInstance().changeUI(activity, LiveRoomActivity.class);
		}
	}
}
