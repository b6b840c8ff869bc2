/*
 * Stores the logged-in user in one private preferences file and answers from it: saveUser writes
 * all fields at once, the single-field setters and updateUser change parts, and logOff clears the
 * whole file. Every getter falls back to an empty string, and each login check starts from
 * isLogined, which treats a non-empty user id as logged in; the other checks then compare the
 * stored type code. Each write uses commit, so it finishes before the call returns.
 */
package com.brirozo.manager.usercenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirozo.manager.usercenter.entry.UserCenterResponse;

import cn.sharesdk.framework.Platform;

/**
 * The logged-in user, kept in preferences. Login types: "0" site account, "2" phone
 * registration, "3" device (fake) account, "4" Weibo, "5" WeChat, "6" QQ.
 */
public class UserCenterManager {

	/**
	 * Name of the preferences file; every key below lives in it, so the clear in logOff removes
	 * them all.
	 */
	private static final String NAME = "user_center_user";
	private static final String USER_ID = "user_id";
	private static final String USER_NAME = "user_name";
	private static final String LOGIN_NAME = "login_name";
	private static final String AVATAR = "avatar";
	private static final String PEOPLE_ID = "people_id";
	private static final String USER_TYPE = "user_type";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Writes every field in one edit, so the stored user changes as a whole; a null value from
	 * response removes that key, which later reads back as an empty string.
	 */
	public static void saveUser(Context context, UserCenterResponse response, String userType) {
		sp(context).edit().putString(USER_ID, response.getUserId()).putString(USER_NAME, response.getUserName())
				.putString(LOGIN_NAME, response.getLoginName()).putString(AVATAR, response.getAvatar())
				.putString(PEOPLE_ID, response.getPeopleId()).putString(USER_TYPE, userType).commit();
	}

	/** Refreshes the saved user's data; the login type stays. */
	public static void updateUser(Context context, UserCenterResponse response) {
		// Reads the type before writing; called with nobody logged in, this stores an empty type.
		saveUser(context, response, getUserType(context));
	}

	public static void saveUserName(Context context, String name) {
		sp(context).edit().putString(USER_NAME, name).commit();
	}

	public static void saveUserAvatar(Context context, String avatar) {
		sp(context).edit().putString(AVATAR, avatar).commit();
	}

	public static void logOff(Context context) {
		sp(context).edit().clear().commit();
	}

	public static String getUserId(Context context) {
		return sp(context).getString(USER_ID, "");
	}

	public static String getUserName(Context context) {
		return sp(context).getString(USER_NAME, "");
	}

	public static String getLoginName(Context context) {
		return sp(context).getString(LOGIN_NAME, "");
	}

	public static String getUserAvatar(Context context) {
		return sp(context).getString(AVATAR, "");
	}

	public static String getPeopleId(Context context) {
		return sp(context).getString(PEOPLE_ID, "");
	}

	public static String getUserType(Context context) {
		return sp(context).getString(USER_TYPE, "");
	}

	/**
	 * Type "3" has no label and falls through to the empty string, like an unknown type.
	 */
	public static String getUserTypeTxt(Context context) {
		String type = getUserType(context);
		if ("0".equals(type)) {
			return "本站账号";
		} else if ("2".equals(type)) {
			return "手机账号";
		} else if ("4".equals(type)) {
			return "新浪微博";
		} else if ("5".equals(type)) {
			return "微信";
		} else if ("6".equals(type)) {
			return "QQ";
		}
		return "";
	}

	public static boolean isLogined(Context context) {
		return getUserId(context).length() > 0;
	}

	public static boolean isFalseLogin(Context context) {
		// isLogined comes first, so a type left behind after the id was removed does not count as
		// a login.
		return isLogined(context) && "3".equals(getUserType(context));
	}

	public static boolean isPeopleLogin(Context context) {
		String type = getUserType(context);
		// Types "0" and "2" both count as the site's own account here.
		return isLogined(context) && ("0".equals(type) || "2".equals(type));
	}

	public static boolean isWeiboLogin(Context context) {
		return isLogined(context) && "4".equals(getUserType(context));
	}

	public static boolean isWechatLogin(Context context) {
		return isLogined(context) && "5".equals(getUserType(context));
	}

	public static boolean isQQLogin(Context context) {
		return isLogined(context) && "6".equals(getUserType(context));
	}

	/** The name of a share/sign-in SDK action code (1 sign-in, 8 user info, 9 share). */
	public static String actionToString(int action) {
		// Any other code, including action codes not listed here, gives "UNKNOWN".
		switch (action) {
		case Platform.ACTION_AUTHORIZING:
			return "ACTION_AUTHORIZING";
		case Platform.ACTION_USER_INFOR:
			return "ACTION_USER_INFOR";
		case Platform.ACTION_SHARE:
			return "ACTION_SHARE";
		default:
			return "UNKNOWN";
		}
	}
}
