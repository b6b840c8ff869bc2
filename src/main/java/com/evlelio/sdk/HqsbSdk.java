/*
 * Static entry points that set up and tear down the SDK's process-wide state. initSdkConfig
 * fetches the system web UA and network info, resets Config, clears unused bitmaps from
 * BitmapCache and, when asked, starts location updates. releaseSdkConfig stops those updates and
 * resets Config again. The remaining setters write into BaseSdk, LocationUtil or Config, so every
 * caller in the process sees their effect.
 */
package com.evlelio.sdk;

import android.content.Context;

import com.evlelio.sdk.base.BaseSdk;
import com.evlelio.sdk.base.cache.BitmapCache;
import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.base.sys.BaseActivity;
import com.evlelio.sdk.base.sys.BaseService;
import com.evlelio.sdk.base.tool.ClassTools;
import com.evlelio.sdk.tool.device.DeviceUtil;
import com.evlelio.sdk.tool.device.LocationUtil;
import com.evlelio.sdk.tool.device.NetInfo;

/**
 * sdk的初始化、释放及全局配置接口
 */
public class HqsbSdk {

	/**
	 * sdk初始化
	 * 
	 * @param context
	 *            系统上下文，不能为null
	 * @param needLocation
	 *            是否需要定位
	 */
	public final static void initSdkConfig(Context context, boolean needLocation) {
		if (context == null) {
			throw new NullPointerException("context can't be null pointer");
		}
		// 获取系统webview的UA信息
		DeviceUtil.getSystemWebUa(context);

		Config.reset();

		// 获取网络信息
		NetInfo.getNetInfo(context);

		// 清理无用Bitmap内存池
		BitmapCache.clearUnusedBitmap();

		// The flag is stored even when false, so a later call with false overwrites an earlier
		// true; updates are requested only when it is true.
		BaseSdk.setCanLocation(needLocation);
		if (needLocation) {
			LocationUtil.reguestUpdate(context);
		}
	}

	/**
	 * 资源释放
	 * 
	 * @param context
	 */
	public final static void releaseSdkConfig(Context context) {
		LocationUtil.removeUpdate(context);
		Config.reset();
	}

	/**
	 * 设置渠道id
	 * 
	 * @param id
	 *            渠道id
	 */
	public final static void setChannelId(String id) {
		BaseSdk.setChannelId(id);
	}

	/**
	 * 更新地理位置
	 * 
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 */
	public final static void updateLocation(double latitude, double longitude) {
		LocationUtil.updateLocationInfo(longitude, latitude);
	}

	public final static void setNewBaseActivityClassName(Class<?> className) {
		// The class is stored only if ClassTools accepts it as a subclass of BaseActivity;
		// otherwise the call does nothing and the previous Config.newActivityClass stays.
		if (ClassTools.isClassBeSubClassOfClazz(className, BaseActivity.class)) {
			Config.newActivityClass = className;
		}
	}

	public final static void setNewBaseServiceClassName(Class<?> className) {
		if (ClassTools.isClassBeSubClassOfClazz(className, BaseService.class)) {
			Config.newServiceClass = className;
		}
	}
}
