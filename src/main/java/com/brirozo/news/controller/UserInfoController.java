/*
 * Keeps the signed-in user's profile in step with the server. getLoginStatus requests the current
 * user's info when a real login exists; otherwise it asks for a placeholder registration. Both
 * answers arrive through onRequestFinish, which tells them apart by request type. On success the
 * profile is updated or saved, followed by the same data sync call. loginStatusOff removes a
 * linked third-party account before logging off.
 */
package com.brirozo.news.controller;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.brirozo.manager.UserDataManager;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.manager.usercenter.controller.UserCenterResultListener;
import com.brirozo.manager.usercenter.controller.UserCenterWebController;
import com.brirozo.manager.usercenter.entry.UserCenterResponse;
import com.brirozo.manager.usercenter.entry.UserCenterResult;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;

/**
 * 
 * 页面简述: 用户信息控制器
 * 
 */
public class UserInfoController implements UserCenterResultListener {
	private Context context;

	private UserCenterWebController cotroller;

	public UserInfoController(Context context) {
		this.context = context;
		cotroller = new UserCenterWebController(context, this);
	}

	public void getLoginStatus() {
		// A stored login flagged as false counts as not logged in, so such users go through the
		// placeholder registration again.
		if (UserCenterManager.isLogined(context)
				&& !UserCenterManager.isFalseLogin(context)) {
			cotroller.getLoginUserInfo();
		} else {
			MLog.s("menuController::fakeReg");
			fakeReg();
		}
	}

	public void fakeReg() {
		cotroller.registerFake();
	}

	@SuppressWarnings("unused")
	private void loginStatusOff() {
		// Only the first matching login type is handled. Each branch initializes the SDK and
		// removes the account only if the platform reports it valid, and logOff runs in every
		// case.
		if (UserCenterManager.isWeiboLogin(context)) {
			ShareSDK.initSDK(context);
			Platform platform = new SinaWeibo(context);
			if (platform.isValid()) {
				platform.removeAccount();
			}
		} else if (UserCenterManager.isQQLogin(context)) {
			ShareSDK.initSDK(context);
			Platform platform = new SinaWeibo(context);
			if (platform.isValid()) {
				platform.removeAccount();
			}
		} else if (UserCenterManager.isWechatLogin(context)) {
			ShareSDK.initSDK(context);
			Platform platform = new Wechat(context);
			if (platform.isValid()) {
				platform.removeAccount();
			}
		}
		UserCenterManager.logOff(context);

	}

	@Override
	public void onRequestStart(String msg) {

	}

	@Override
	public void onRequestFinish(int type, UserCenterResult result) {
		// Type 10 is the login-info request and type 14 the placeholder registration; any other
		// type passes through with no action.
		switch (type) {
		// 获取登录用户信息
		case 10:
			if (result != null) {
				String resultCode = result.getResult();
				UserCenterResponse response = result
						.getResponseObj();
				// An empty result code or a null response leaves the stored user data unchanged.
				if (TextUtils.isEmpty(resultCode)) {
				} else if (resultCode.equals("success")) {
					//更新用户信息
					if (response != null) {
						UserCenterManager.updateUser(context, response);
						//从服务器获取最新评论，收藏，微话题数据
						UserDataManager.SynCollectAndCommentAndSubscribe(true, false, true, false, false);
					}
				}
			}
			break;
		// 虚拟注册
		case 14:
			if (result != null) {
				String resultCode = result.getResult();
				UserCenterResponse response = result
						.getResponseObj();
				if (TextUtils.isEmpty(resultCode)) {
				} else if (resultCode.equals("success")) {
					if (response != null) {
						// Unlike case 10, this saves the response as a new user tagged with "3"
						// rather than updating an existing one.
						UserCenterManager.saveUser(context, response, "3");
						//从服务器获取最新评论，收藏，微话题数据
						UserDataManager.SynCollectAndCommentAndSubscribe(true, false, true, false, false);
					}
				} else if (resultCode.equals("fail")
						|| resultCode.equals("to_check")) {
					if (response != null) {
						if (CheckUtils.isNoEmptyStr(response.getErrorMsg())) {
						}
					}
				}
			}
			break;
		}
	}

	/**
	 * Failed requests are ignored, so the stored login state is not changed.
	 */
	@Override
	public void onRequestFail(int type, int statusCode) {
	}

}
