package com.brirozo.utils;

import com.brirozo.manager.controlstatistics.utils.Statistics;

import java.util.List;

/**
 * Null-safe emptiness checks. Strings follow Statistics' rule: null, blank, "null" and "NULL"
 * count as empty.
 */
public class CheckUtils {

	public static boolean isEmptyStr(String str) {
		return Statistics.isEmptyStr(str);
	}

	public static boolean isNoEmptyStr(String str) {
		return Statistics.isNoEmptyStr(str);
	}

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isNoEmptyList(List<?> list) {
		return !isEmptyList(list);
	}
}
