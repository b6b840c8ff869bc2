package com.evlelio.sdk.base.data;

import android.content.Context;
import android.net.Uri;

import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.tool.device.DeviceUtil;
import com.evlelio.sdk.tool.device.LocationUtil;
import com.evlelio.sdk.tool.device.NetInfo;

import java.io.Serializable;
import java.util.Random;

/**
 * A request to the SDK's server: its address (getRequestUrl) and its form parameters
 * (getRequestParams). Each parameter that this class adds begins with '&'.
 */
public abstract class Request implements Serializable {
	private static final Random random = new Random();
	private String adType = "";

	public Request() {
	}

	/** The device and app parameters sent with every request. */
	public static StringBuffer getBaseRequestParams(Context context) {
		StringBuffer params = new StringBuffer();
		append(params, "pkg", context.getPackageName());
		append(params, "os", "android");
		append(params, "osversion", DeviceUtil.getSystemOSVersion());
		append(params, "model", DeviceUtil.getDeviceModel());
		append(params, "screen", DeviceUtil.getScreenWidth(context) + "x" + DeviceUtil.getScreenHeight(context));
		append(params, "net", NetInfo.getNetInfo(context));
		append(params, "channelid", Config.getChannelId(context));
		append(params, "appkey", Config.getAppKey());
		if (Config.canLocation()) {
			append(params, "location", LocationUtil.getUserLocationString());
		}
		return params;
	}

	public static String getPublisherIdParams(String pid) {
		StringBuffer params = new StringBuffer();
		append(params, "publisherid", pid);
		return params.toString();
	}

	private static void append(StringBuffer params, String key, String value) {
		params.append('&').append(key).append('=').append(value == null ? "" : Uri.encode(value));
	}

	/** The parameters of this class: the ad type's request time. */
	public StringBuffer getRequestParams(Context context) {
		StringBuffer params = new StringBuffer();
		append(params, "reqtime", String.valueOf(System.currentTimeMillis()));
		return params;
	}

	public abstract String getRequestUrl();

	/** The url with a random number, so that no cache between answers an earlier request. */
	public StringBuffer getRandomRequestUrl(String url) {
		StringBuffer result = new StringBuffer(url);
		result.append(url.indexOf('?') < 0 ? '?' : '&').append("r=").append(random.nextInt(Integer.MAX_VALUE));
		return result;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}
}
