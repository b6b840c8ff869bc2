package com.brirozo.utils;

import com.brirozo.manager.controlstatistics.utils.Statistics;

/** MD5 hex digests (file names of downloaded media and pictures). */
public class MD5Util {

	public static String getMD5(byte[] source) {
		return Statistics.getMD5(source);
	}

	public static String MD5(String s) {
		return s == null ? "" : getMD5(s.getBytes());
	}
}
