/*
 * Looks up a string resource by name in the app's own package. An unknown name (id 0) yields an
 * empty string.
 */
package com.evlelio.sdk.tool;

import android.content.Context;
import android.content.res.Resources;

public class ResourcesUtil {

	public static final String getString(Context context,String resName){
		Resources resources = context.getResources();
		int id = resources.getIdentifier(resName, "string", context.getPackageName());
		return id != 0 ? resources.getString(id) : "";
	}
}
