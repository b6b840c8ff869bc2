/*
 * Starts the system uninstaller, the package installer or an app's launch activity, and checks
 * whether a package is installed. Each launch builds an intent and adds the flags needed to start
 * it from a non-Activity context. Exceptions from startActivity are caught and either logged or
 * turned into a false result.
 */
package com.evlelio.sdk.tool.sys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.tool.log.LogHelper;
import com.sdk.ad.base.util.UriUtils;
import com.sdk.ad.yuedong.adx.yuedong.YDFileProvider;

import java.io.File;

public class PkgUtil {

	private static final String tag = PkgUtil.class.getSimpleName();

	public static final void uninstallPkg(Context context, String pkgName) {
		if (context != null && !TextUtils.isEmpty(pkgName)) {
			// Builds a package: uri, for example package:com.example.app for that package name.
			Uri packageURI = Uri.parse(Util.string("package:", pkgName));
			Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
			// The flag lets the uninstaller start even when the context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				LogHelper.w(tag, e);
			}
		}
	}

	public static final void installPkg(Context context, File file) {
		if (context != null && file != null) {
			// From API 24 a file uri may not leave the app; the installer gets a content uri from
			// the app's file provider instead.
			Uri mPackageURI = UriUtils.getUriForFile(file, YDFileProvider.authorities);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(mPackageURI, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Lets the started installer read the content uri handed to it.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				LogHelper.w(tag, e);
			}
		}
	}

	public static final void installPkg(Context context, String filename) {
		// Null or empty names are ignored. Whether the file exists is not checked here.
		if (context != null && !TextUtils.isEmpty(filename)) {
			installPkg(context, new File(filename));
		}

	}

	public static boolean isAppInstalled(Context context, String uri) {
		boolean result = false;
		// The uri argument is used as a package name. getPackageInfo throws NameNotFoundException
		// when no such package is installed, which leaves the result false.
		if (context != null && !TextUtils.isEmpty(uri)) {
			PackageManager pm = context.getPackageManager();
			try {
				pm.getPackageInfo(uri, 0);
				result = true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return result;
	}

	/**
	 * 根据包名启动安装程序
	 * 
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static final boolean openApp(Context context, String pkgName) {
		// Returns false when the package is not installed or has no launchable activity, and when
		// startActivity throws.
		boolean result = false;
		if (context != null && !TextUtils.isEmpty(pkgName)) {
			try {
				PackageManager packageManager = context.getPackageManager();
				Intent appStartIntent = packageManager.getLaunchIntentForPackage(pkgName);
				if (appStartIntent != null) {
					context.startActivity(appStartIntent);
					result = true;
				} 
			} catch (Exception exception) {
			}
		}
		return result;
	}

}
