/*
 * Simple key-value cache over SharedPreferences. Each method passes the shared file name
 * SPRCACHE_CONFIG to the matching SprUtil call, so every caller shares one key namespace.
 */
package com.evlelio.sdk.base.cache;

import android.content.Context;

import com.evlelio.sdk.tool.sys.SprUtil;

/**
 * Sharepreference进行数据的简单缓存
 *
 */
public class SprCache {
	//公共的配置文件
	private static final String SPRCACHE_CONFIG = "FractalSdkConfig";
	
	public static final boolean remove(Context context, String key) {
		// Returns SprUtil's result for the removal.
		return SprUtil.remove(context, SPRCACHE_CONFIG, key);
	}
	
	public static final boolean saveSprString(Context context, String key, String value) {
		return SprUtil.saveSprString(context, SPRCACHE_CONFIG, key, value);
	}
	
	public static final String getSprString(Context context, String key, String defaultValue) {
		// defaultValue is passed through to SprUtil for keys that have no stored value.
		return SprUtil.getSprString(context, SPRCACHE_CONFIG, key, defaultValue);
	}

	public static final boolean saveSprLong(Context context, String key, long value) {
		// Keys carry no type, so a key saved as a long should be read back with getSprLong.
		return SprUtil.saveSprLong(context, SPRCACHE_CONFIG, key, value);
	}
	
	public static final long getSprLong(Context context, String key, long defaultValue) {
		return SprUtil.getSprLong(context, SPRCACHE_CONFIG, key, defaultValue);
	}
	
	public static final boolean saveSprInt(Context context, String key, int value) {
		return SprUtil.saveSprInt(context, SPRCACHE_CONFIG, key, value);
	}
	
	public static final int getSprInt(Context context, String key, int defaultValue) {
		return SprUtil.getSprInt(context, SPRCACHE_CONFIG, key, defaultValue);
	}
}
