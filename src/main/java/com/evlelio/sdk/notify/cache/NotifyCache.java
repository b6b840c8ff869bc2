package com.evlelio.sdk.notify.cache;

import android.content.Context;

import com.evlelio.sdk.base.cache.SprCache;
import com.evlelio.sdk.tool.Util;

/**
 * Persists the daily receive counter and the timestamps through SprCache. All methods lock on the
 * class, so the counter's read-modify-write cannot interleave within one process.
 */
public class NotifyCache {

	/**
	 * Cache config keys
	 */

	/**The config key of the last get time*/
	private static final String lastGetTimeSPConfigName = "lastgettime";

	/**The config key of the receive time*/
	private static final String lastReceiveTimeSPConfigName = "lastreceivetime";

	/**The config key of the date of today's receive count*/
	private static final String todaySendDateSPConfigName = "todatsenddate";

	/**The config key of the today receive number*/
	private static final String todaySendNumSPConfigName = "todaysendnum";

	/**
	 * Get the number received today
	 */

	public static final synchronized int getTodayReceiveNum(Context context) {

		// The counter resets implicitly. A stored date other than today reads as 0 without
		// rewriting storage.
		int num = 0;
		
		String configDate = SprCache.getSprString(context, todaySendDateSPConfigName, null);
		
		if (configDate != null) {
			String day = Util.getNowDateStringDay();   
			if (day != null) {
				if (configDate.equals(day)) {
					num = SprCache.getSprInt(context, todaySendNumSPConfigName, 0);
				}
			}
		}
		
		return num;

	}

	/**
	 * Record the push number plus 1
	 */

	private static final synchronized boolean todayReceiveOne(Context context) {

		boolean ret = false;
		
		if (context != null) {
			
			String configDate = SprCache.getSprString(context, todaySendDateSPConfigName, null);
			
			// First receive ever: store today's date, then a count of 1. If saving the date fails,
			// the count is not written and false is returned.
			if (configDate == null) {
				
				String day = Util.getNowDateStringDay();
				
				if (day != null) {
					ret = true;
					// Record config
					if (ret && SprCache.saveSprString(context, todaySendDateSPConfigName, day)) {
						ret = true;
					} else {
						ret = false;
					}
					// Record number
					if (ret && SprCache.saveSprInt(context, todaySendNumSPConfigName, 1)) {
						ret = true;
					} else {
						ret = false;
					}
					
				}
			} else {
				
				String day = Util.getNowDateStringDay();
				
				if (day != null) {
					ret = true;
					// On the same day the stored count is incremented. On a new day the date is
					// replaced and counting restarts at 1.
					if (configDate.equals(day)) {
						
						// Read-then-write, kept consistent only by the class lock.
						int num = SprCache.getSprInt(context, todaySendNumSPConfigName, 0);
						
						if (ret && SprCache.saveSprInt(context, todaySendNumSPConfigName, (num + 1))) {
							ret = true;
						} else {
							ret = false;
						}
						
					} else {
						// Record config
						if (ret && SprCache.saveSprString(context, todaySendDateSPConfigName, day)) {
							ret = true;
						} else {
							ret = false;
						}
						// Record number
						if (ret && SprCache.saveSprInt(context, todaySendNumSPConfigName, 1)) {
							ret = true;
						} else {
							ret = false;
						}
					}
				}
			}
		}
		
		return ret;
	}

	/**
	 * Read the last get time
	 */

	public static final synchronized long getLastGetTime(Context context) {
		// Returns 0 when nothing is saved yet, so comparisons against the current time see it as
		// long ago.
		return SprCache.getSprLong(context, lastGetTimeSPConfigName, 0L);
	}

	/**
	 * Record the current time as the last get time
	 */

	public static final synchronized boolean saveLastGetTime(Context context) {
		return SprCache.saveSprLong(context, lastGetTimeSPConfigName, System.currentTimeMillis());
	}
	
	/**
	 * Read the last receive time
	 */

	public static final synchronized long getLastReceiveTime(Context context) {
		return SprCache.getSprLong(context, lastReceiveTimeSPConfigName, 0L);
	}
	
	/**
	 * Count one more receive today and record the current time as the receive time
	 */

	public static final synchronized boolean saveLastReceiveTime(Context context) {
		
		// The receive time is saved only after the count update succeeds. A false return can still
		// leave the date and count written.
		boolean ret = todayReceiveOne(context);
		
		if (ret) {
			ret = SprCache.saveSprLong(context, lastReceiveTimeSPConfigName, System.currentTimeMillis());
		}

		return ret;
	}

}
