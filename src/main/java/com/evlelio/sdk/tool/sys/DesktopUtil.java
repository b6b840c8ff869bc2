/*
 * Adds, removes and looks up home-screen shortcuts through the stock Android launcher. Lookups
 * query the launcher's favorites content provider under two authority names. Creation and removal
 * send the launcher's install and uninstall broadcasts. Each method first checks the matching
 * launcher permission through Util.isPermissonGranted and returns false without it. A true result
 * from the create and delete methods only means the broadcast was sent, not that the launcher
 * acted on it.
 */
package com.evlelio.sdk.tool.sys;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;

import com.evlelio.sdk.tool.Util;

public class DesktopUtil {

	/**
	 * Broadcast actions the launcher listens for to add or remove a shortcut.
	 */
	private static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String ACTION_DELETE_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

	/**
	 * 判断桌面上是否已有该标题的快捷方式
	 * 
	 * @param context
	 * @param title
	 * @return
	 */
	public static final boolean hasShortcut(Context context, String title) {
		// The second authority is queried only when the first reports no match.
		return hasShrotcutBy(context, "com.android.launcher.settings", title)
				|| hasShrotcutBy(context, "com.android.launcher2.settings", title);
	}

	/**
	 * 在指定的 launcher provider 中按照快捷方式标题查找
	 * 
	 * @param context
	 * @param authorityName
	 * @param title
	 * @return
	 */
	private static final boolean hasShrotcutBy(Context context, String authorityName, String title) {
		boolean result = false;
		// Without READ_SETTINGS no query runs and the result stays false.
		if (Util.isPermissonGranted(context, "com.android.launcher.permission.READ_SETTINGS")) {
			ContentResolver localContentResolver = context.getContentResolver();
			// Matches the title exactly through a bound selection argument. A null projection
			// fetches all columns.
			Cursor localCursor = localContentResolver.query(
					Uri.parse("content://" + authorityName + "/favorites?notify=true"), null, "title=?",
					new String[] { title }, null);
			if (localCursor != null) {
				// Any row counts as a match, so duplicate titles still give true. The cursor is
				// closed whether or not a row was found.
				if (localCursor.moveToFirst()) {
					result = true;
				}
				localCursor.close();
			}
		}
		return result;
	}

	/**
	 * 创建快捷方式
	 * 
	 * @param context
	 * @param title
	 * @param shortCutIntent
	 *            : <code>
	 *            Intent intent = new Intent(AddShortcutActivity.this, ProductPageActivity.class);
	 *            intent.setAction(Intent.ACTION_MAIN);
	 *            intent.addCategory(Intent.CATEGORY_LAUNCHER);
	 *            </code>
	 * @param iconResId
	 * @return
	 */
	public static final boolean createShortcut(Context context, String title, Intent shortCutIntent, int iconResId) {
		boolean result = false;
		if (Util.isPermissonGranted(context, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
			if (context != null) {
				Intent intent = new Intent(ACTION_ADD_SHORTCUT);
				// duplicate=false asks the launcher not to add a second shortcut with the same
				// name.
				intent.putExtra("duplicate", false);
				// The icon is named as a resource of the context's package, so iconResId must
				// belong to that package.
				Parcelable icon_resource = Intent.ShortcutIconResource.fromContext(context, iconResId);
				intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
				intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
				intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon_resource);
				context.sendBroadcast(intent);
				// Set as soon as the broadcast goes out; the launcher's outcome is never observed.
				result = true;
			}
		}
		return result;
	}

	/**
	 * Sends the same broadcast as the resource variant, but the icon travels as a Bitmap inside
	 * the intent extras.
	 */
	public static final boolean createShortcut(Context context, String title, Intent shortCutIntent, Bitmap bitmap) {
		boolean result = false;
		if (Util.isPermissonGranted(context, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
			if (context != null) {
				Intent intent = new Intent(ACTION_ADD_SHORTCUT);
				intent.putExtra("duplicate", false);
				intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
				intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
				intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
				context.sendBroadcast(intent);
				result = true;
			}
		}
		return result;
	}

	public static final boolean deleteShortcut(Context context, String title, Intent shortCutIntent) {
		boolean result = false;
		// Name and intent are the only identifying extras sent, so they should match the ones
		// given when the shortcut was created.
		if (context != null && Util.isPermissonGranted(context, "com.android.launcher.permission.UNINSTALL_SHORTCUT")) {
			Intent deleteintent = new Intent(ACTION_DELETE_SHORTCUT);
			deleteintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			deleteintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
			context.sendBroadcast(deleteintent);
			result = true;
		}
		return result;
	}

}
