/*
 * Reads and writes the app's user settings in preferences through PreferenceUtils, each key with
 * its own default. getSettingInfoList packs four of these settings into an ordered list of
 * strings, and saveUserInfo unpacks the same order back into preferences.
 */
package com.brirozo.manager;

import android.content.Context;

import com.brirozo.base.App;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingManager {

	public static final String KEY_AUTO_DOWNLOAD_NEWS = "key_auto_download_news";
	public static final String KEY_DOWNLOAD_NEWS_COUNT = "key_download_news_count";
	public static final String KEY_PUSH_ENABLE = "push_enable";
	
	public static final String KEY_NIGHT_MODE = "night_mode";
	public static final String KEY_LOCAL_MODE = "local_mode";
	public static final String FONTSIZE = "fontsize";
	public static final String WIFIDLIMAGE = "wifidlimage";
	public static final String AUTOADDMORE = "autoaddmore";
	
	/**
	 * Choices for how many news items to download; NEWS_COUNT_LESS is the default when nothing is
	 * stored.
	 */
	public static final int NEWS_COUNT_LESS = 20;
	public static final int NEWS_COUNT_MID = 50;
	public static final int NEWS_COUNT_MORE = 100;
	
	public static boolean getPushEnabled(Context context) {
		return PreferenceUtils.getBoolPreference(KEY_PUSH_ENABLE, true,
				context);
	}

	public static void setPushEnabled(boolean enabled,Context context) {
		PreferenceUtils.saveBoolPreference(KEY_PUSH_ENABLE, enabled, context);
	}
	
	public static boolean getLocalMode(Context context) {
		return PreferenceUtils.getBoolPreference(KEY_LOCAL_MODE, false,
				context);
	}

	public static void setLocalMode(boolean enabled,Context context) {
		PreferenceUtils.saveBoolPreference(KEY_LOCAL_MODE, enabled, context);
	}
	
	public static boolean getNightMode(Context context) {
		return PreferenceUtils.getBoolPreference(KEY_NIGHT_MODE, false,
				context);
	}

	public static void setNightMode(boolean enabled,Context context) {
		PreferenceUtils.saveBoolPreference(KEY_NIGHT_MODE, enabled, context);
	}

	public static void setAutoDownloadNews(boolean isDownLoad,Context context) {
		PreferenceUtils.saveBoolPreference(KEY_AUTO_DOWNLOAD_NEWS, isDownLoad,context);
	}

	public static boolean getAutoDownloadNews(Context context) {
		return PreferenceUtils.getBoolPreference(KEY_AUTO_DOWNLOAD_NEWS, true,context);
	}

	public static void setDownloadNewsCount(int count) {
		PreferenceUtils.saveIntPreference(KEY_DOWNLOAD_NEWS_COUNT, count);
	}

	public static int getDownloadNesCount(Context context) {
		return PreferenceUtils.getIntPreference(KEY_DOWNLOAD_NEWS_COUNT, NEWS_COUNT_LESS,context);
	}
	
	/**
	 * The default size is 3 when no value has been saved.
	 */
	public static int getFontSize(Context context){
		return PreferenceUtils.getIntPreference(FONTSIZE, 3,context);
	}
	
	public static void setFontSize(int fontsize){
		PreferenceUtils.saveIntPreference(FONTSIZE, fontsize);
	}
	
	/**
	 * Also updates the App static flags, so code reading them sees the change without reloading
	 * preferences.
	 */
	public static void setWifiDownloadImage(boolean flag, Context context) {
		PreferenceUtils.saveBoolPreference(WIFIDLIMAGE, flag, context);
		App.isOnlyWifiForList = flag;
		App.isOnlyWifiForDetail = flag;
	}

	public static boolean getWifiDownloadImage(Context context) {
		return PreferenceUtils.getBoolPreference(WIFIDLIMAGE, false, context);
	}
	
	public static void setAutoAddMore(boolean flag, Context context) {
		PreferenceUtils.saveBoolPreference(AUTOADDMORE, flag, context);
	}

	public static boolean getAutoAddMore(Context context) {
		return PreferenceUtils.getBoolPreference(AUTOADDMORE, true, context);
	}
	
	//获取全部的配置信息
	public static List<String> getSettingInfoList(Context context) {
		
		// The order is push, night mode, Wi-Fi image, font size; with nothing stored this gives
		// ["1","0","0","3"].
		List<String> userInfo = new ArrayList<String>();
		
		boolean isPush = getPushEnabled(context);
		boolean isNight = getNightMode(context);
		boolean isWifiDLImage = getWifiDownloadImage(context);
		int fontsize = getFontSize(context);
		
		userInfo.add(isPush ?"1":"0");
		userInfo.add(isNight ?"1":"0");
		userInfo.add(isWifiDLImage ?"1":"0");
		userInfo.add(""+fontsize);
		
		return userInfo;
	}
	
	public static void saveUserInfo(List<String> info, Context context) {
		// Any value other than "0" counts as true. Settings are saved one by one, so an exception
		// such as a short list or a non-numeric font size stops the remaining ones but keeps those
		// already saved. For example, ["1","1"] saves push and night mode and then stops at index
		// 2.
		if(CheckUtils.isNoEmptyList(info)){
			try {
				boolean isPush = !"0".equals(info.get(0));
				setPushEnabled(isPush, context);
				boolean isNight = !"0".equals(info.get(1));
				setNightMode(isNight,context);
				boolean isWifiDLImage = !"0".equals(info.get(2));
				setWifiDownloadImage(isWifiDLImage,context);
				int fontsize = Integer.parseInt(info.get(3));
				setFontSize(fontsize);
				
			} catch (Exception e) {
			}
				 
		}
	}

}
