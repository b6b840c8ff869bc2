/*
 * Starts background refreshes of the user's synced data and wipes the local copies.
 * SynCollectAndCommentAndSubscribe takes one flag for each kind of data: collections, my comments,
 * subscriptions, liked items and asks. Each true flag launches its own thread, but only while the
 * network is connected, so the requests run in no fixed order and the call returns at once.
 * cleanUserSynData deletes each manager's cached file on a single background thread.
 */
package com.brirozo.manager;

import com.brirozo.base.App;
import com.brirozo.entry.Ask;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.manager.comment.MyCommentManager;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理用户数据，如收藏，订阅，我的评论等方便cache用户数据
 *
 */
public class UserDataManager {
	public static void SynCollectAndCommentAndSubscribe(
			final boolean noSynCollectSussess,
			final boolean noSynMyCommentSussess,
			final boolean noSynSubScriptionSussess,
			final boolean noMyLoveSussess, boolean noSynAskSussess) {
		// Connectivity is checked again for every kind, so a kind whose flag is false is never
		// requested.
		if (noSynCollectSussess && CommonUtils.isNetworkConnected()) {// 同步本地收藏
			new Thread() {
				public void run() {
					new HttpRequestUtils().synCollections(null);
				}
			}.start();
		}

		if (noSynMyCommentSussess && CommonUtils.isNetworkConnected()) {// 更新我的评论
			new Thread() {
				public void run() {
					new HttpRequestUtils().getMyCommentData(1);
				}
			}.start();
		}

		if (noSynSubScriptionSussess && CommonUtils.isNetworkConnected()) {// 动态订阅同步
			new Thread() {
				public void run() {
					new HttpRequestUtils().synSubscription(null, "");
				}
			}.start();
		}

		if (noMyLoveSussess && CommonUtils.isNetworkConnected()) {
			new Thread() {
				@Override
				public void run() {
					// Both liked-item requests run one after the other on this one thread.
					new HttpRequestUtils().getMyLoveQuantity(1);
					new HttpRequestUtils().getMyLoveRecommend();
				}
			}.start();
		}

		if (noSynAskSussess && CommonUtils.isNetworkConnected()) {
			new Thread(){
				@Override
				public void run() {
					// The ask list request identifies the user by login type and third-party id,
					// both taken from UserCenterManager.
					Map<String, String> paramMap = new HashMap<String, String>();
					paramMap.put(
							"loginType",
							UserCenterManager.getUserType(App
									.getInstance()));
					paramMap.put(
							"thirdpartyId",
							UserCenterManager.getPeopleId(App
									.getInstance()));
					AskManager mgr=new AskManager();
					List<Ask> list=mgr.getMyAsk("http://interface.news.example/api.php?t=hqtime&m=/api/v2/ask/list", paramMap);
					// MyAskManager is initialised only when CheckUtils reports the list non-empty,
					// so an empty result leaves its current data as it was.
					if(CheckUtils.isNoEmptyList(list)){
						MyAskManager man=MyAskManager.getInstance();
						man.init(list);
					}
				}
			}.start();
		}
	}

	/**
	 * 清空用户同步的数据
	 */
	public static void cleanUserSynData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The five deletions run one after another on this thread, in this order.
				SubscribeManager.getInstance().deleteFile();
				CollectManager.getInstance().deleteFile();
				MyCommentManager.getInstance().deleteFile();
				MyLoveManager.getInstance().deleteFile();
				MyAskManager.getInstance().deleteFile();
			}
		}).start();
	}
}
