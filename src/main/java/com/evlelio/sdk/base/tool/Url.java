package com.evlelio.sdk.base.tool;

/** Url helpers. */
public class Url {
	/**
	 * A file name for the picture at url: the mark, the url's hash and the last path segment's
	 * extension, e.g. "Fractal12345.png".
	 */
	public static String getImageNameFromUrl(String url, String mark) {
		if (url == null) {
			return null;
		}
		String path = url;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		String last = path.substring(path.lastIndexOf('/') + 1);
		int dot = last.lastIndexOf('.');
		String ext = dot >= 0 ? last.substring(dot).replaceAll("[^A-Za-z0-9.]", "") : "";
		return (mark == null ? "" : mark) + Integer.toHexString(url.hashCode()) + ext;
	}
}
