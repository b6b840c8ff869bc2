/*
 * Static entry points for host apps. The setters and getters forward to Config, location updates
 * go to LocationUtil, and two factories build a Browser or MyWebView that has already started
 * loading the given url.
 */
package com.evlelio.sdk.base;

import android.content.Context;

import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.base.view.Browser;
import com.evlelio.sdk.base.view.MyWebView;
import com.evlelio.sdk.tool.device.LocationUtil;

/**
 * 基类Sdk，用于供第三方设定一些公共配置
 */
public class BaseSdk {

	public static final String getBaseSdkVersion(){
		// A fixed string, not read from build data.
		return "1.2.0";
	}
	
	/**
	 * 设置渠道id
	 * @param cid
	 */
	public static final void setChannelId(String cid){
		Config.setChannelId(cid);
	}
	
	/**
	 * 获取渠道id
	 * @param context
	 * @return
	 */
	public static final String getChannelId(Context context){
		return Config.getChannelId(context);
	}
	
	/**
	 * 设置appKey
	 * @param appKey
	 */
	public static final void setAppKey(String appKey){
		Config.setAppKey(appKey);
	}
	
	/**
	 * 获取appKey
	 * @return
	 */
	public static final String getAppKey(){
		return Config.getAppKey();
	}
	
	/**
	 * 设置是否能获取地址位置信息
	 * @param isCan
	 */
	public static final void setCanLocation(boolean isCan){
		Config.setCanLocation(isCan);
	}
	
	/**
	 * 判断是否定位
	 * @return
	 */
	public static final boolean isLocation(){
		return Config.canLocation();
	}
	
	/**
	 * 更新地理位置信息
	 * @param longitude 经度
	 * @param latitude 纬度
	 */
	public static final void updateLoactionInfo(double longitude, double latitude){
		// Longitude comes first, matching the parameter order of this method.
		LocationUtil.updateLocationInfo(longitude, latitude);
	}
	
	/**
	 * 创建浏览器并加载url
	 * @param context
	 * @param url
	 * @return
	 */
	public static final Browser createBrowser(Context context, String url){
		// The browser is returned unattached, so the caller must add it to a layout to show it.
		Browser browser = new Browser(context);
		browser.loadUrl(url);
		return browser;
	}
	
	public static final MyWebView createWebView(Context context, String url){
		MyWebView web = new MyWebView(context);
		web.loadUrl(url);
		return web;
	}
}
