/*
 * Both overloads end in the map version, which rebuilds the query so that each key in params
 * replaces every existing value of that name.
 */
package com.brirozo.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Sets query parameters on a URL (replacing a parameter already there). */
public class HttpConnectionUtils {

	public static String setUrlParameter(String url, String key, String value) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		return setUrlParameter(url, map);
	}

	public static String setUrlParameter(String url, HashMap<String, String> params) {
		if (url == null) {
			return null;
		}
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon().clearQuery();
		// Other parameters keep their values, repeats included, but now come before the new ones;
		// a?x=1&y=2 with x=3 becomes a?y=2&x=3.
		for (String name : uri.getQueryParameterNames()) {
			if (!params.containsKey(name)) {
				for (String v : uri.getQueryParameters(name)) {
					builder.appendQueryParameter(name, v);
				}
			}
		}
		for (Map.Entry<String, String> e : params.entrySet()) {
			// A null value is written as an empty parameter, such as "x=".
			builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		return builder.build().toString();
	}
}
