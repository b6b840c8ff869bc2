/*
 * Reads device, SIM, network and screen details from Android system services and caches each in a
 * static field after the first call. Each public getter compares its field with a sentinel (null,
 * -1, -2 or 0) and calls a private loader only while the sentinel is still there. The loader reads
 * the system service and replaces any value still unset with a default, so later calls return the
 * cached value without touching the service again. Phone-state values come from one
 * TelephonyManager pass and screen values from one DisplayMetrics read; the Wi-Fi IP address is
 * read again on every call.
 */
package com.evlelio.sdk.tool.device;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.tool.log.LogHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 获取设备信息
 * 
 */

public class DeviceUtil {
	private static final String tag = DeviceUtil.class.getSimpleName();

	private static String deviceOsVersion;
	private static String imei;									// from TelephonyManager
	private static String wifiMacAddress;				  // from WifiManager
	private static String wifiIpAddress;				  // from NetworkInterface
	private static String phoneNumber;						// from TelephonyManager
	private static String imsi;
	private static String iccid;
	private static String mnc;
	private static String systemWebUA;

	/**
	 * Width and height use different sentinels, -1 and -2, which the getters and initScreenInfo
	 * compare against, so changing an initial value means changing those checks too.
	 */
	private static int screenWidth = -1;
	private static int screenHeight = -2;
	public static float screenDensity = 0;

	public static final String getDeviceModel() {
		return Build.MODEL;
	}
	
	public static final String getDeviceManufacturer(){
		return Build.MANUFACTURER;
	}

	public static final String getSystemOSVersion() {
		if (deviceOsVersion == null) {
			deviceOsVersion = "Android " + Build.VERSION.RELEASE;
		}
		return deviceOsVersion;
	}

	/**
	 * Once loaded this returns "" rather than null, because getPhoneState replaces every null with
	 * an empty string; a first call made without the permission therefore caches "", and later
	 * calls do not read the service again.
	 */
	public static final String getDeviceImei(Context context) {
		if (imei == null) {
			getPhoneState(context);
		}
		return imei;
	}

	public static final String getWifiMacAddress(Context context) {
		if (wifiMacAddress == null) {
			getDeviceMacAddress(context);
		}
		return wifiMacAddress;
	}

	/**
	 * Has no cache check, so it rescans the interfaces on each call; if the scan finds nothing
	 * new, the previous address is kept.
	 */
	public static final String getWifiIpAddress(Context context) {
		getDeviceWifiIpAddress(context);
		return wifiIpAddress;
	}

	public static final String getSimImsi(Context context) {
		if (imsi == null) {
			getPhoneState(context);
		}
		return imsi;
	}

	public static final String getSimIccid(Context context) {
		if (iccid == null) {
			getPhoneState(context);
		}
		return iccid;
	}

	public static final String getPhoneNumber(Context context) {
		if (phoneNumber == null) {
			getPhoneState(context);
		}
		return phoneNumber;
	}

	public static final String getSimMncName(Context context) {
		if (mnc == null) {
			getPhoneState(context);
		}
		return mnc;
	}

	public static final int getScreenWidth(Context context) {
		if (screenWidth == -1) {
			initScreenInfo(context);
		}
		return screenWidth;
	}

	public static final int getScreenHeight(Context context) {
		if (screenHeight == -2) {
			initScreenInfo(context);
		}
		return screenHeight;
	}

	public static final float getScreenDensity(Context context) {
		if (screenDensity == 0.0f) {
			initScreenInfo(context);
		}
		return screenDensity;
	}
	
	/**
	 * Builds a throwaway WebView only to read its default user agent, and caches that string, or
	 * "" when the context is null or the read fails, for the life of the process.
	 */
	public static final String getSystemWebUa(Context context) {
		if (systemWebUA == null) {
			if(context != null){
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				try {
					WebView webview = new WebView(context);
					WebSettings settings = webview.getSettings();
					if (settings != null) {
						systemWebUA = settings.getUserAgentString();
					}
				} catch (Exception e) {
					LogHelper.w(tag, e);
				}
			}
			if(systemWebUA == null){
				systemWebUA = "";
			}
		}
		return systemWebUA;
	}

	/**
	 * Fills all five phone-state fields in one pass. The four identifiers need READ_PHONE_STATE,
	 * while the operator name is read whenever a TelephonyManager exists. Every field left null
	 * becomes "", which stops the getters' null checks from calling this again.
	 */
	private static final void getPhoneState(Context context) {
		if (context != null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// 权限检查
				if (Util.isPermissonGranted(context,
						Manifest.permission.READ_PHONE_STATE)) {
					imei = tm.getDeviceId();
					phoneNumber = tm.getLine1Number();
					imsi = tm.getSubscriberId();
					iccid = tm.getSimSerialNumber();
				}
				mnc = tm.getNetworkOperatorName();
			}
		}
		if (imei == null) {
			imei = "";
		}
		if (imsi == null) {
			imsi = "";
		}
		if (iccid == null) {
			iccid = "";
		}
		if (mnc == null) {
			mnc = "";
		}
		if (phoneNumber == null) {
			phoneNumber = "";
		}
		LogHelper.d(tag, "imei:" + imei + ";imsi:" + imsi + ";iccid:" + iccid);
		LogHelper.d(tag, "phoneNumber:" + phoneNumber + ";mnc:" + mnc);
	}

	private static final void getDeviceMacAddress(Context context) {
		if (Util.isPermissonGranted(context, Manifest.permission.ACCESS_WIFI_STATE)) {
			WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifimanager != null) {
				WifiInfo wifiinfo = wifimanager.getConnectionInfo();
				if (wifiinfo != null) {
					wifiMacAddress = wifiinfo.getMacAddress();
				}
			}
		}
		if(wifiMacAddress == null){
			wifiMacAddress = "";
		}
	}

	/**
	 * Walks every address of every network interface and overwrites wifiIpAddress with each
	 * non-loopback address it meets, so the last such address in enumeration order wins whatever
	 * interface it belongs to.
	 */
	private static final void getDeviceWifiIpAddress(Context context) {
		if (Util.isPermissonGranted(context, Manifest.permission.ACCESS_WIFI_STATE)) {
			try {
				for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
							.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							wifiIpAddress = inetAddress.getHostAddress().toString();
						}
					}
				}
			} catch (SocketException ex) {
				LogHelper.w(tag, ex);
			}
		}
		if(wifiIpAddress == null){
			wifiIpAddress = "";
		}
	}

	/**
	 * Copies width, height and density from the resources' DisplayMetrics, then puts fallbacks of
	 * 320 by 480 pixels at density 1.5 into any value still at its sentinel.
	 */
	private static final void initScreenInfo(Context context) {
		if (context != null) {
			Resources res = context.getResources();
			if (res != null) {
				DisplayMetrics dm = res.getDisplayMetrics();
				if (dm != null) {
					screenWidth = dm.widthPixels;
					screenHeight = dm.heightPixels;
					screenDensity = dm.density;
					LogHelper.d(tag, "densityDpi:" + dm.densityDpi + ";scaledDensity:" + dm.scaledDensity
							+ ";xdpi:" + dm.xdpi + ";ydpi:" + dm.ydpi);
				}
			}
		}
		if (screenWidth == -1) {
			screenWidth = 320;
		}
		if (screenHeight == -2) {
			screenHeight = 480;
		}
		if (screenDensity == 0.0f) {
			screenDensity = 1.5f;
		}
	}
}
