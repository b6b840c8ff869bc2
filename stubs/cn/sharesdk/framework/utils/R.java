// Stand-in for ShareSDK's resource helper: finds the app's string resource named after a platform.
package cn.sharesdk.framework.utils;

import android.content.Context;

public class R {
	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name.toLowerCase(), "string", context.getPackageName());
	}
}
