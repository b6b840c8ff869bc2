/*
 * Builds and starts ACTION_VIEW intents for web urls, and dial or call intents for phone numbers.
 * Each get method normalises its input and returns null for a null argument. The matching call
 * method passes the result to startActivity, which turns a missing intent or a failed launch into
 * false.
 */
package com.evlelio.sdk.tool.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evlelio.sdk.tool.Util;

public class IntentUtil {

	/**
	 * 生成用浏览器打开 url 的 Intent
	 * 
	 * @param context
	 * @param url
	 * @return
	 */
	public static final Intent getCallBrowserIntent(Context context, String url) {
		Intent result = null;
		if (url != null && context != null) {
			String modify_url = url;
			// 如果当前传入的字符串不是以 http:// 或 https:// 开头,那就补上 http:// 开头
			if (!(modify_url.startsWith("http://") || (modify_url.startsWith("https://")))) {
				modify_url = Util.string("http://", modify_url);
			}
			Uri uri = Uri.parse(modify_url);
			result = new Intent(Intent.ACTION_VIEW, uri);
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
			// the flag is added only in that case.
			if (context instanceof Activity) {

			} else {
				result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return result;
	}

	/**
	 * 根据 url 启动浏览器
	 * 
	 * @param context
	 * @param url
	 * @return
	 */
	public static final boolean callBrowser(Context context, String url) {
		Intent intent = getCallBrowserIntent(context, url);
		return startActivity(context, intent);
	}

	/**
	 * 生成拨打电话的 Intent,有 CALL_PHONE 权限时直接拨打,否则打开拨号界面
	 * 
	 * @param context
	 * @param number
	 * @return
	 */
	public static final Intent getCallPhoneIntent(Context context, String number) {
		Intent result = null;
		if (number != null && context != null) {
			String action = Intent.ACTION_DIAL;
			// With CALL_PHONE granted, the number is dialled at once. Without it, the dialler
			// opens with the number filled in.
			if (Util.isPermissonGranted(context, "android.permission.CALL_PHONE")) {
				action = Intent.ACTION_CALL;
			}
			String modify_number = number;
			if (!(modify_number.startsWith("tel://") || (modify_number.startsWith("tel:")))) {
				modify_number = Util.string("tel://", modify_number);
			}
			Uri uri = Uri.parse(modify_number);
			result = new Intent(action, uri);
			if (context instanceof Activity) {

			} else {
				result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return result;
	}

	public static final boolean callPhone(Context context, String number) {
		Intent intent = getCallPhoneIntent(context, number);
		return startActivity(context, intent);
	}
	
	/**
	 * Returns false for a null context or intent, and when startActivity throws, for example when
	 * no app can handle the intent.
	 */
	private static final boolean startActivity(Context context, Intent intent) {
		boolean result = false;
		if (context != null && intent != null) {
			try {
				context.startActivity(intent);
				result = true;
			} catch (Exception exception) {

			}
		}
		return result;
	}

}
